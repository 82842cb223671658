/*
 * Holds the payment plugin APK file name and the gateway's RSA public key as Base64 text, split
 * across concatenated literals.
 */
package com.jalriza.pay;

public class PartnerConfig {

    public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin223_0309.apk";

    // 真实交易中的公钥
    public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNA"
            + "DCBiQKBgQC1BhIB78YFQeARGWK/qbJTwSE9aq5auqQqei06"
            + " q3rWCsmi2cPj8jB3lXAwej3Sajio47dvEa3fSGxbzqKKjhSMtyBZsnvmQVVsEhz8kk9pIMADRnye"
            + " 5uh2jO6gvL5xI94f53tW+fGp8qj7ONGyAt/5y/Ihdz6dPQPMVAfJ+Jah4wIDAQAB";
}
