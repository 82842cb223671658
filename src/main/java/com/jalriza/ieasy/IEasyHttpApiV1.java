/*
 * Wraps each server endpoint as one method that builds a GET (query pairs) or POST (form pairs)
 * through mHttpApi and sends it. Responses are either handed to a JSON parser, usually a
 * GroupParser around an item parser, to give typed objects, or returned as the plain string from
 * doHttpPost for the caller to interpret. The constructor picks an OAuth or basic-auth HttpApi
 * over one shared DefaultHttpClient, whose credentials provider holds login credentials under a
 * single AuthScope for the domain on port 80. Most endpoints take their full URL from the caller
 * or from IEasyConfirgured constants; only authExchange and getScenic build it from the base URL
 * through fullUrl. The OAuth methods cast mHttpApi, so they need an instance built with useOAuth
 * true.
 */
package com.jalriza.ieasy;

import android.net.Credentials;
import android.util.Log;

import com.jalriza.ieasy.error.IEasyCredentialsException;
import com.jalriza.ieasy.error.IEasyError;
import com.jalriza.ieasy.error.IEasyException;
import com.jalriza.ieasy.error.IEasyParseException;
import com.jalriza.ieasy.http.AbstractHttpApi;
import com.jalriza.ieasy.http.HttpApi;
import com.jalriza.ieasy.http.HttpApiWithBasicAuth;
import com.jalriza.ieasy.http.HttpApiWithOAuth;
import com.jalriza.ieasy.parser.json.AirParser;
import com.jalriza.ieasy.parser.json.AppointmentParser;
import com.jalriza.ieasy.parser.json.BankParser;
import com.jalriza.ieasy.parser.json.BindCarListParser;
import com.jalriza.ieasy.parser.json.BusInforParser;
import com.jalriza.ieasy.parser.json.CommonValueParser;
import com.jalriza.ieasy.parser.json.CredentialsParser;
import com.jalriza.ieasy.parser.json.EmergencyParser;
import com.jalriza.ieasy.parser.json.ForecastParser;
import com.jalriza.ieasy.parser.json.GasPriceParser;
import com.jalriza.ieasy.parser.json.GroupParser;
import com.jalriza.ieasy.parser.json.MerchantParser;
import com.jalriza.ieasy.parser.json.OfficeNewsParser;
import com.jalriza.ieasy.parser.json.OfficeTrafficNewsParser;
import com.jalriza.ieasy.parser.json.OrderParser;
import com.jalriza.ieasy.parser.json.POrderParser;
import com.jalriza.ieasy.parser.json.ReplaceDriveParser;
import com.jalriza.ieasy.parser.json.ScenicParser;
import com.jalriza.ieasy.parser.json.TbRoadNewsParser;
import com.jalriza.ieasy.parser.json.TbScenicpicParser;
import com.jalriza.ieasy.parser.json.TbScenicticketParser;
import com.jalriza.ieasy.parser.json.TbViolateTypesParser;
import com.jalriza.ieasy.parser.json.TrafficInfoParser;
import com.jalriza.ieasy.parser.json.TrainInforParser;
import com.jalriza.ieasy.parser.json.UserCommentParser;
import com.jalriza.ieasy.parser.json.VipChargeParser;
import com.jalriza.ieasy.types.AppointmentTypes;
import com.jalriza.ieasy.types.BankType;
import com.jalriza.ieasy.types.BindCarInfo;
import com.jalriza.ieasy.types.BusType;
import com.jalriza.ieasy.types.CommonValueTypes;
import com.jalriza.ieasy.types.EmergencyTypes;
import com.jalriza.ieasy.types.FeedbackType;
import com.jalriza.ieasy.types.ForecastWeather;
import com.jalriza.ieasy.types.MerchantTypes;
import com.jalriza.ieasy.types.OfficeNewsTypes;
import com.jalriza.ieasy.types.OfficeTrafficNewsTypes;
import com.jalriza.ieasy.types.OrderParentsTypes;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.types.ReplaceDriveTypes;
import com.jalriza.ieasy.types.Scenic;
import com.jalriza.ieasy.types.TbAirline;
import com.jalriza.ieasy.types.TbOil;
import com.jalriza.ieasy.types.TbRoadNewsTypes;
import com.jalriza.ieasy.types.TbScenic;
import com.jalriza.ieasy.types.TbScenicpic;
import com.jalriza.ieasy.types.TbScenicticket;
import com.jalriza.ieasy.types.TbTrainType;
import com.jalriza.ieasy.types.TbViolateTypes;
import com.jalriza.ieasy.types.TrafficInfoTypes;
import com.jalriza.ieasy.types.VipChargeType;
import com.jalriza.ieasy.util.Group;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 调 API 方法，传递参数，返回结果。
 */
public class IEasyHttpApiV1 {
    /**
     * java.util.logging logger named after this class's canonical name; the Android Log calls in
     * createTOrder use TAG instead.
     */
    private static final Logger LOG = Logger.getLogger(IEasyHttpApiV1.class.getCanonicalName());
    private static final boolean DEBUG = false; // STOPSHIP should be false.


    /**
     * Relative path that fullUrl expands to mApiBaseUrl + "/authexchange" + ".json"; it carries
     * its own leading slash because fullUrl adds none.
     */
    private static final String URL_API_AUTHEXCHANGE = "/authexchange"; // VERSIONED V1
    private static final String DATATYPE = ".json";
    /**
     * The API base URL.
     */
    private final String mApiBaseUrl;

    /**
     * The API HTTP client.
     */
    private final DefaultHttpClient mHttpClient = AbstractHttpApi.createHttpClient();
    /* 打印日志用的标签 */
    private String TAG = "IEasyHttpApiV1";

    /**
     * The API authentication scope.
     */
    private final AuthScope mAuthScope;

    /*
    * The Oauth release api.
    *
    * */
    private HttpApi mHttpApi;

    /**
     * Builds the base URL and auth scope from domain, then creates the HttpApi around mHttpClient,
     * so the request wrapper and setCredentials work on the same client instance.
     */
    public IEasyHttpApiV1(String domain, String client_name, boolean useOAuth) {
        mApiBaseUrl = "https://" + domain + "/v1";
        // Scope is the domain on port 80; setCredentials stores under it and hasCredentials looks
        // up with it, so both must keep using this same field.
        mAuthScope = new AuthScope(domain, 80);

        // useOAuth decides the wrapper type for the object's lifetime; with false, every method
        // that casts mHttpApi to HttpApiWithOAuth throws ClassCastException.
        if (useOAuth) {
            mHttpApi = new HttpApiWithOAuth(mHttpClient, client_name);
        } else {
            mHttpApi = new HttpApiWithBasicAuth(mHttpClient, client_name);
        }
    }

    /**
     * Set login credentials.
     */
    void setCredentials(String username, String password) {
        // A null or empty username or password clears every stored credential instead of storing a
        // partial pair; for example ("user", "") leaves hasCredentials() returning false.
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            mHttpClient.getCredentialsProvider().clear();
        } else {
            // Stores the pair under mAuthScope, replacing whatever the provider held for that same
            // scope.
            mHttpClient.getCredentialsProvider().setCredentials(mAuthScope,
                    new UsernamePasswordCredentials(username, password));
        }
    }

    public boolean hasCredentials() {
        // True only when the provider returns credentials for mAuthScope, which in this class
        // happens only after setCredentials was given a non-empty username and password.
        return mHttpClient.getCredentialsProvider().getCredentials(mAuthScope) != null;
    }

    /*
     * Set Oauth Consumer key and secret */
    public void setOAuthConsumerCredentials(String consumerKey, String consumerSecret) {
        ((HttpApiWithOAuth) mHttpApi).setOAuthConsumerCredentials(consumerKey, consumerSecret);
    }

    /**
     * Set OAuth token and secret.
     */
    public void setOAuthTokenWithSecret(String token, String secret) {
        ((HttpApiWithOAuth) mHttpApi).setOAuthTokenWithSecret(token, secret);
    }


    /*
    * Whether an OAuth token with secret has been set
    *
    */
    public boolean hasOAuthTokenWithSecret() {
        // Pure delegation to the OAuth wrapper; requires construction with useOAuth true.
        return ((HttpApiWithOAuth) mHttpApi).hasOAuthTokenWithSecret();
    }

    /**
     * Posts the phone and password to the base URL's /authexchange.json endpoint and returns
     * whatever CredentialsParser builds from the response.
     */
    public Credentials authExchange(String phone, String passwd) throws IEasyException, IEasyCredentialsException, IEasyError, IOException {
        // Checked before any network call: once a token and secret are set the exchange is refused
        // with IllegalStateException; the cast also means this method needs OAuth mode.
        if (((HttpApiWithOAuth) mHttpApi).hasOAuthTokenWithSecret())
            throw new IllegalStateException("Cannot do authExchange with OAuthToken already set");
        // Phone and password travel as form fields named fs_username and fs_password.
        HttpPost post = mHttpApi.createHttpPost(fullUrl(URL_API_AUTHEXCHANGE),
                new BasicNameValuePair("fs_username", phone),
                new BasicNameValuePair("fs_password", passwd));
        // The parser's result is returned directly; request and parse failures leave through the
        // declared exceptions.
        return mHttpApi.doHttpRequest(post, new CredentialsParser());
    }

    /**
     * 1. 测试用的，返回风景区信息（经纬度参数未使用）
     */
    Group<Scenic> getScenic(String geolat, String geolong) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // fullUrl("url") yields mApiBaseUrl + "url.json", since no slash is inserted; the query
        // holds one fixed phone pair and neither coordinate argument.
        HttpGet get = mHttpApi.createHttpGet(fullUrl("url"), new BasicNameValuePair("phone", "123"));
        // GroupParser wraps ScenicParser so the body is read as a collection of Scenic items.
        return mHttpApi.doHttpRequest(get, new GroupParser<Scenic>(new ScenicParser()));
    }

    /*
    * 2.  获取出入口状态信息：某一路段的出入口状态信息
    * */

    Group<TrafficInfoTypes> getTrafficInfoList(String url, String url_parms) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // The caller's url_parms string is sent as the query parameter named "phone".
        HttpGet get = mHttpApi.createHttpGet(url, new BasicNameValuePair("phone", url_parms));
        // Each element of the response is parsed by TrafficInfoParser into the returned Group.
        return mHttpApi.doHttpRequest(get, new GroupParser<TrafficInfoTypes>(new TrafficInfoParser()));
    }


    /*
     * 3. 查询火车票信息
    * */

    Group<TbTrainType> getTrainInfoList(String url, String sta_station, String arr_station) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Each station name goes through getBytes("UTF-8") and new String(bytes) with the platform
        // default charset; where the default is UTF-8 the text is unchanged. getBytes(String) can
        // throw UnsupportedEncodingException, which is an IOException and so covered by the throws
        // clause.
        HttpGet get = mHttpApi.createHttpGet(url,
                new BasicNameValuePair("fromCity", new String(sta_station.getBytes("UTF-8"))),
                new BasicNameValuePair("toCity", new String(arr_station.getBytes("UTF-8"))));
        // Items are parsed by TrainInforParser into a Group of TbTrainType.
        return mHttpApi.doHttpRequest(get, new GroupParser<TbTrainType>(new TrainInforParser()));
    }

    /*
     * 4. 查询汽车票信息
    * */
    Group<BusType> getBusInfoList(String url, String sta_station, String arr_station) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Same query shape as getTrainInfoList (fromCity, toCity) against a caller-given URL,
        // parsed with BusInforParser.
        HttpGet get = mHttpApi.createHttpGet(url,
                new BasicNameValuePair("fromCity", new String(sta_station.getBytes("UTF-8"))),
                new BasicNameValuePair("toCity", new String(arr_station.getBytes("UTF-8"))));
        return mHttpApi.doHttpRequest(get, new GroupParser<BusType>(new BusInforParser()));
    }

    /**
     * Sends the car's city, plate, owner name, driver number, type and last digits plus phone,
     * sessionId and authCode as query pairs. car and the city, plate, owner and type getters must
     * be non-null, because getBytes is called on them before any request is sent; driver number
     * and last digits are passed as-is.
     */
    Group<TbViolateTypes> getTbViolateinfoList(String url, TrafficInfoTypes car, String phone, String sessionId, String authCode) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        HttpGet get = mHttpApi.createHttpGet(url, new BasicNameValuePair("carCity", new String(car.getCarCity().getBytes("UTF-8"))),
                new BasicNameValuePair("carNo", new String(car.getCarNo().getBytes("UTF-8"))),
                new BasicNameValuePair("carOwnerName", new String(car.getCarOwnerName().getBytes("UTF-8"))),
                new BasicNameValuePair("carDriverNo", car.getCarDriverNo()),
                new BasicNameValuePair("carType",new String( car.getCarType().getBytes("UTF-8"))),
                new BasicNameValuePair("carLast", car.getCarLastNo()),
                new BasicNameValuePair("phone", phone),
                new BasicNameValuePair("sessionId", sessionId),
                new BasicNameValuePair("authCode", authCode));
        // Results are parsed as a Group of TbViolateTypes.
        return mHttpApi.doHttpRequest(get, new GroupParser<TbViolateTypes>(new TbViolateTypesParser()));
    }

    /*
    * tbscenic_ticket 风景区门票信息查询*/
    Group<TbScenicticket> getScenicticketList(String url, int scenicid) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // The int id is sent as its decimal string, e.g. 42 becomes "42".
        HttpGet get = mHttpApi.createHttpGet(url, new BasicNameValuePair("scenicid",String.valueOf(scenicid)));
        return mHttpApi.doHttpRequest(get, new GroupParser<TbScenicticket>(new TbScenicticketParser()));
    }


    /*
    * tbscenic获取风景区信息*/
    public Group<TbScenic> getScenicList(String url) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // GET with no parameters; the GroupParser is typed for TbScenic and uses ScenicParser for
        // each item.
        HttpGet get = mHttpApi.createHttpGet(url);
        return mHttpApi.doHttpRequest(get, new GroupParser<TbScenic>(new ScenicParser()));
    }

    /*
    * tbscenic_pic 风景区图片信息查询*/
    public Group<TbScenicpic> getScenicpicList(String url, int scenicid) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Same scenicid query as getScenicticketList, parsed into TbScenicpic items.
        HttpGet get = mHttpApi.createHttpGet(url, new BasicNameValuePair("scenicid",String.valueOf(scenicid)));
        return mHttpApi.doHttpRequest(get, new GroupParser<TbScenicpic>(new TbScenicpicParser()));
    }

    /*
    * subscriber login*/
    @Deprecated
    CommonValueTypes getLCommValueTypes(String url, String userName, String passwd) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Form fields userName and passwd; the reply is parsed into a single CommonValueTypes.
        HttpPost post = mHttpApi.createHttpPost(url, new BasicNameValuePair("userName", userName),
                new BasicNameValuePair("passwd", passwd));
        return mHttpApi.doHttpRequest(post, new CommonValueParser());
    }

    /**
     * Same form fields as getLCommValueTypes, but the string from doHttpPost is returned unparsed
     * and the caller decides what it means.
     */
    String getLogin(String url, String userName, String passwd) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        NameValuePair[] namevalues = new NameValuePair[]{
                new BasicNameValuePair("userName", userName),
                new BasicNameValuePair("passwd", passwd)};
        return mHttpApi.doHttpPost(url, namevalues);
    }

    /*
    * subscriber register*/
    String getRegister(String url, String phone, String passwd, String vpasswd) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Form fields phone, passwd and vpasswd are sent as given; nothing here compares passwd
        // with vpasswd.
        NameValuePair[] namevalues = new NameValuePair[]{
                new BasicNameValuePair("phone", phone),
                new BasicNameValuePair("passwd", passwd),
                new BasicNameValuePair("vpasswd", vpasswd)};
        return mHttpApi.doHttpPost(url, namevalues);
    }

    /*
    *subscriber register*/
    @Deprecated
    CommonValueTypes getRCommValueTypes(String url, String phone, String passwd, String vpasswd) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Same three fields as getRegister, with the reply parsed by CommonValueParser.
        HttpPost post = mHttpApi.createHttpPost(url,
                new BasicNameValuePair("phone", phone),
                new BasicNameValuePair("passwd", passwd),
                new BasicNameValuePair("vpasswd", vpasswd));
        return mHttpApi.doHttpRequest(post, new CommonValueParser());
    }

    /*
* get order by order id*/
    OrderTypes getOrderTypes(String url, String orderid) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // POST with one orderId field; OrderParser is used directly, not in a GroupParser, so one
        // OrderTypes comes back.
        HttpPost post = mHttpApi.createHttpPost(url, new BasicNameValuePair("orderId", orderid));
        return mHttpApi.doHttpRequest(post, new OrderParser());
    }

    /*
    * create new order*/
    @Deprecated
    String createNewOrder(String url, NameValuePair[] nameValuePairs) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // The caller's pairs are posted unchanged, so field names and order are wholly up to the
        // caller.
        return mHttpApi.doHttpPost(url, nameValuePairs);
    }

    /*
    * get all order list by phone num*/
    Group<OrderTypes> getAllOrderListByPhone(String url, String phone) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // GET with the phone as query; each element becomes an OrderTypes in the returned Group.
        HttpGet get = mHttpApi.createHttpGet(url, new BasicNameValuePair("phone", phone));
        return mHttpApi.doHttpRequest(get, new GroupParser<OrderTypes>(new OrderParser()));
    }

    /*create order*/
    String createOrder(String url, OrderTypes mOrderTypes,String mTraffic_no,String mTraffic_name) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Order fields come from mOrderTypes getters, while tno and tname come from the two extra
        // arguments. The trailing comma in the initializer is legal Java and adds no element, so
        // the array holds ten pairs.
        NameValuePair[] namevalues = new NameValuePair[]{
                new BasicNameValuePair("product", mOrderTypes.getProduct()),
                new BasicNameValuePair("describe", mOrderTypes.getOrderDescribe()),
                new BasicNameValuePair("orderType", mOrderTypes.getOrderType()),
                new BasicNameValuePair("pmoney", mOrderTypes.getPmoney()),
                new BasicNameValuePair("pcharge", mOrderTypes.getPcharge()),
                new BasicNameValuePair("totalmoney", mOrderTypes.getTotalMoney()),
                new BasicNameValuePair("phone", mOrderTypes.getPhone()),
                new BasicNameValuePair("merchantId", mOrderTypes.getMerchantId()),
                new BasicNameValuePair("tno", mTraffic_no),
                new BasicNameValuePair("tname",mTraffic_name),
        };
        // Returns the string from doHttpPost without parsing.
        return mHttpApi.doHttpPost(url,namevalues);

    }

    /*
    * get signed order info by order id*/
    String getSignOrderInfo(String url, String order_id) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Only the order id is posted; the caller interprets the returned string.
        NameValuePair[] namevalues = new NameValuePair[]{
                new BasicNameValuePair("orderId", order_id)};
        return mHttpApi.doHttpPost(url,namevalues);
    }


    /*modify user passwd
	* */
    String modify_passwd(String phone,String old_passwd,String new_passwd,String new_vpasswd) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException{
        // Endpoint comes from IEasyConfirgured, not from the caller, unlike most methods here.
        String url=IEasyConfirgured.IEASY_SERVICE_MODIFY_PASSWD;
        // Both new passwords are sent as given; any check that they match is not done in this
        // method.
        NameValuePair[] nameValuePairs=new NameValuePair[]{new BasicNameValuePair("phone",phone),
                new BasicNameValuePair("old_passwd",old_passwd),
                new BasicNameValuePair("new_passwd",new_passwd),
                new BasicNameValuePair("new_vpasswd",new_vpasswd)};
        return mHttpApi.doHttpPost(url,nameValuePairs);
    }


    /**
     * delete a car bound to the phone
     */
    String del_car(String phone,String carnum,String cartype,String carlastfour,String carCity,String carDriverNo) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException{
        // Fixed endpoint from IEasyConfirgured.
        String url=IEasyConfirgured.IEASY_SERVICE_DEL_CAR;
        // Form keys are carNo, carType, carLast, carCity and carDriverNo; insertCarInfor sends the
        // last digits under carLastNo instead.
        NameValuePair[] nameValuePairs=new NameValuePair[]{new BasicNameValuePair("phone",phone),
                new BasicNameValuePair("carNo",carnum),
                new BasicNameValuePair("carType",cartype),
                new BasicNameValuePair("carLast",carlastfour),
                new BasicNameValuePair("carCity",carCity),
                new BasicNameValuePair("carDriverNo",carDriverNo)};
        return mHttpApi.doHttpPost(url,nameValuePairs);
    }


    /**
     * query order which the user had
     * @phone
     * @order_type */
    Group<OrderTypes> query_order(String phone,String order_type,String pay_flag,String order_status) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException{
        // Endpoint fixed by IEasyConfirgured; only the four filters vary.
        String url=IEasyConfirgured.IEASY_SERVICE_ORDER_QUERY;
        // The four filters travel as query parameters; the trailing comma adds no fifth element.
        NameValuePair[] nameValuePairs=new NameValuePair[]{
                new BasicNameValuePair("phone",phone),
                new BasicNameValuePair("order_type",order_type),
                new BasicNameValuePair("pay_flag",pay_flag),
                new BasicNameValuePair("order_status",order_status),
        };
        // Uses the array overload of createHttpGet, so the pairs are passed as one
        // NameValuePair[].
        HttpGet get = mHttpApi.createHttpGet(url, nameValuePairs);
        // Each returned element is parsed by OrderParser into the Group.
        return mHttpApi.doHttpRequest(get, new GroupParser<OrderTypes>(new OrderParser()));
    }

    /**
     * query_road_news
     * @pagenum*/
    Group<TbRoadNewsTypes> query_road_news(String pagenum)throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException{
        // Fixed news endpoint; the caller picks the page.
        String url=IEasyConfirgured.IEASY_SERVICE_QUERY_ROAD_NEWS_URL;
        // The page number is sent as text under the key pageNum, so the caller formats it, e.g.
        // "1".
        HttpGet get=mHttpApi.createHttpGet(url,new BasicNameValuePair("pageNum",pagenum));
        // Items are parsed by TbRoadNewsParser.
        return mHttpApi.doHttpRequest(get, new GroupParser<TbRoadNewsTypes>(new TbRoadNewsParser()));

    }


    /**
     * get_payFee
     * @throws IEasyCredentialsException
     * @throws IEasyParseException
     * @throws IEasyException
     * @throws IOException
     */
    String get_payFee()throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException{
        // Fixed fee endpoint.
        String url=IEasyConfirgured.IEASY_SERVICE_PAY_FEE;
        // POST with no form fields; the returned string is passed back untouched.
        return mHttpApi.doHttpPost(url);
    }

    /**
     * return fullUrl
     *
     * @param relativeUrl
     */
    private String fullUrl(String relativeUrl) {
        return mApiBaseUrl + relativeUrl + DATATYPE;
    }


    /**
     * @param url, @phone, @starnum, @usecomment
     * @return string
     */
    public String createComment(String url, String phone, String starnum, String usecomment) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Form keys are phone, starNum and useComment; the star count is sent as the caller's
        // string.
        NameValuePair[] namevalues = new NameValuePair[]{
                new BasicNameValuePair("phone", phone),
                new BasicNameValuePair("starNum", starnum),
                new BasicNameValuePair("useComment", usecomment)};
        return mHttpApi.doHttpPost(url, namevalues);
    }

    /*
    * get office net news list
    * tbcompany_news获取发文通告中的新闻网页列表*/
    Group<OfficeNewsTypes> getOfficeNewsList(String url) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // GET without parameters; the URL alone selects the news list.
        HttpGet get = mHttpApi.createHttpGet(url);
        return mHttpApi.doHttpRequest(get, new GroupParser<OfficeNewsTypes>(new OfficeNewsParser()));
    }


    /*代驾列表*/
    Group<ReplaceDriveTypes> getReplaceDriveList(String url) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Same no-parameter GET pattern, parsed with ReplaceDriveParser.
        HttpGet get=mHttpApi.createHttpGet(url);
        return mHttpApi.doHttpRequest(get,new GroupParser<ReplaceDriveTypes>(new ReplaceDriveParser()));
    }

    /*vip充值列表*/
    Group<VipChargeType> getVipChargeList(String url) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Same pattern, parsed into VipChargeType items.
        HttpGet get=mHttpApi.createHttpGet(url);
        return mHttpApi.doHttpRequest(get,new GroupParser<VipChargeType>(new VipChargeParser()));
    }

    /*通过网络获取对应URl地址的数据信息,一键求助信息
    * @url 请求获取信息的URL地址
    * @返回值 对应类型的集合
    * */
    public List<EmergencyTypes> getEmergencyList(String url) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // The declared return type is List while GroupParser yields a Group, so the compiler
        // accepts this only because Group is a List.
        HttpGet get=mHttpApi.createHttpGet(url);
        return mHttpApi.doHttpRequest(get,new GroupParser<EmergencyTypes>(new EmergencyParser()));
    }

    /*通过网络获取对应URl地址的数据信息,用户评论信息
    * @url 请求获取信息的URL地址
    * @返回值 对应类型的集合
    * */
    public List<FeedbackType> getUserCommentList(String url) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        HttpGet get=mHttpApi.createHttpGet(url);
        // Every comment in the list is parsed by UserCommentParser; getUserOwnCommentList reuses
        // the same parser.
        return mHttpApi.doHttpRequest(get,new GroupParser<FeedbackType>(new UserCommentParser()));
    }


    /*通过网络获取对应URl地址的数据信息,发文通告中的交通信息
    * @url 请求获取信息的URL地址
    * @返回值 对应类型的集合
    * */
    public List<OfficeTrafficNewsTypes> getOfficeTrafficNewsList(String url) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        HttpGet get=mHttpApi.createHttpGet(url);
        // No query parameters; items are parsed by OfficeTrafficNewsParser.
        return mHttpApi.doHttpRequest(get,new GroupParser<OfficeTrafficNewsTypes>(new OfficeTrafficNewsParser()));
    }

    /*通过网络获取对应URl地址的数据信息，门票信息
    * @url 请求获取信息的URL地址
    * @返回值 对应类型的集合
    * */
    public List<TbScenicticket> getTicketsList(String url) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        HttpGet get=mHttpApi.createHttpGet(url);
        // Same item parser as getScenicticketList, but with no scenicid, so the URL alone decides
        // which tickets come back.
        return mHttpApi.doHttpRequest(get,new GroupParser<TbScenicticket>(new TbScenicticketParser()));
    }

    /*通过网络获取对应URl地址的数据信息，银行信息
    * @url 请求获取信息的URL地址
    * @返回值 对应类型的集合
    * */
    public List<BankType> getBankList(String url) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        HttpGet get=mHttpApi.createHttpGet(url);
        // No-parameter GET parsed into BankType items.
        return mHttpApi.doHttpRequest(get,new GroupParser<BankType>(new BankParser()));
    }

    /*向对应URl地址提交车辆信息
  * @url 提交信息的URL地址
  * @返回值 服务器返回的字符串
  * */
    public String insertCarInfor(String url, TrafficInfoTypes car) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Posts phone, carNo, carCity, carType and carLastNo from the car object; the trailing
        // comma adds no element, so five pairs are sent.
        NameValuePair[] namevalues = new NameValuePair[]{
                new BasicNameValuePair("phone",car.getPhone()),
                new BasicNameValuePair("carNo", car.getCarNo()),
                new BasicNameValuePair("carCity", car.getCarCity()),
                new BasicNameValuePair("carType", car.getCarType()),
                new BasicNameValuePair("carLastNo",car.getCarLastNo()),
        };
        // Returns the server's string as is.
        return mHttpApi.doHttpPost(url,namevalues);
    }

    /*商家申请web端判断输入的商家电话是否已存在与四S信息的tbmerchant_info表里面
	*/
    public String checkMyShop(String url_add,String phone) throws NumberFormatException, IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // A one-element array holding the phone; the trailing comma is legal and adds nothing.
        NameValuePair[] namevalues = new NameValuePair[]{
                new BasicNameValuePair("phone", phone),};
        return mHttpApi.doHttpPost(url_add,namevalues);
    }

    /*通过网络获取对应URl地址的数据信息,四S店信息
    * @url 请求获取信息的URL地址
    * @返回值 对应类型的集合
    * */
    public List<MerchantTypes> getMerchantinfoList(String url, int merchantId) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // merchantId goes out as its decimal string via Integer.toString, e.g. 7 becomes "7".
        HttpGet get=mHttpApi.createHttpGet(url,new BasicNameValuePair("merchantId",Integer.toString(merchantId)));
        return mHttpApi.doHttpRequest(get,new GroupParser<MerchantTypes>(new MerchantParser()));
    }

    /*向对应URl地址提交4s店预约信息
    *  @return 服务器返回的字符串
    * */
    public String createAppointment(String url, AppointmentTypes AppointmentTypes) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Keys are sent exactly as spelled, including merchantid and apointmenttime; the int
        // merchant id is turned into a decimal string.
        NameValuePair[] namevalues = new NameValuePair[]{
                new BasicNameValuePair("merchantid", Integer.toString(AppointmentTypes.getMerchantid())),
                new BasicNameValuePair("phone", AppointmentTypes.getPhone()),
                new BasicNameValuePair("carNo", AppointmentTypes.getCarNo()),
                new BasicNameValuePair("content", AppointmentTypes.getContent()),
                new BasicNameValuePair("apointmenttime", AppointmentTypes.getApointmenttime()),};
        // The reply string is returned unparsed.
        return mHttpApi.doHttpPost(url,namevalues);
    }

    /*通过网络获取对应URl地址的数据信息,用户已预约的4s店信息
  * @url 请求获取信息的URL地址
  * @查询的电话
  * @返回值 对应类型的集合
  * */
    public List<AppointmentTypes> getAppointmentinfoList(String url, String phone) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // GET with the phone as query; each element becomes an AppointmentTypes.
        HttpGet get = mHttpApi.createHttpGet(url, new BasicNameValuePair("phone", phone));
        return mHttpApi.doHttpRequest(get, new GroupParser<AppointmentTypes>(new AppointmentParser()));
    }

    /*删除用户已预约的4s店信息
	*@phone
	*@recordtime指定择最终回复最新状态记录时间
	*@appointmenttime)指定预约时间段]
	* */
    public String del_appointment(String phone, String recordtime, String apointmenttime) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Fixed delete endpoint from IEasyConfirgured.
        String url = IEasyConfirgured.IEASY_SERVICE_DELETE_APPOINTMENT;
        // The phone, recordtime and apointmenttime strings are posted as given.
        NameValuePair[] nameValuePairs = new NameValuePair[]{new BasicNameValuePair("phone", phone),
                new BasicNameValuePair("recordtime", recordtime),
                new BasicNameValuePair("apointmenttime", apointmenttime),};
        return mHttpApi.doHttpPost(url, nameValuePairs);
    }

    /*通过网络获取对应URl地址的数据信息,天气情况
    * @url 请求获取信息的URL地址
    * @返回值 对应类型的集合
    * */
    public List<ForecastWeather> getForecast(String forecastUrl,String cityId)
           throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // The cityId argument is sent under the key userCity, the same key getGasPrice uses.
        HttpGet get=mHttpApi.createHttpGet(forecastUrl,new BasicNameValuePair("userCity",cityId));
        return mHttpApi.doHttpRequest(get,new GroupParser<ForecastWeather>(new ForecastParser()));
    }

    /*通过网络获取对应URl地址的数据信息，航班信息
    * @url 请求获取信息的URL地址
    * @返回值 对应类型的集合
    * */
    public List<TbAirline> getAirInfoList(String url,String sta_station,String arr_station,String sta_time)
            throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // All three values, including the departure time, go through the same getBytes("UTF-8")
        // and default-charset re-encoding as the train and bus lookups.
        HttpGet get=mHttpApi.createHttpGet(url,
                new BasicNameValuePair("staStation",new String(sta_station.getBytes("UTF-8"))),
                new BasicNameValuePair("arrStation",new String(arr_station.getBytes("UTF-8"))),
                new BasicNameValuePair("staTime",new String(sta_time.getBytes("UTF-8"))));
        // Items are parsed by AirParser into TbAirline.
        return mHttpApi.doHttpRequest(get,new GroupParser<TbAirline>(new AirParser()));
    }

    /*可以同时创建多个订单
	 * @throws IEasyCredentialsException
	 * @throws IEasyParseException
	 * @throws IEasyException
	 * @throws IOException
	 * @throws JSONException
	 */
    public String createTOrder(String url, List<Map<String ,Object>> mData,double sum) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException, JSONException {
        // Builds a JSON text by hand: for two maps the result is {"list":[{...},{...}]}, with each
        // object written by its own JSONStringer.
        String myString=null;
        // The JSON is assembled only when mData has entries; with an empty list myString stays
        // null.
        if(!mData.isEmpty()){
            myString="{\"list\":[";
            for(int i=0;i<mData.size();i++){
                // Each map is written with the eight keys in fixed order, taking values by
                // Map.get; JSONStringer quotes strings and writes numbers and booleans bare. It
                // can throw JSONException, which the method declares.
                myString+= new JSONStringer().object()
                        .key("product").value( mData.get(i).get("product"))
                        .key("describe").value( mData.get(i).get("describe"))
                        .key("orderType").value( mData.get(i).get("orderType"))
                        .key("pmoney").value( mData.get(i).get("pmoney"))
                        .key("pcharge").value( mData.get(i).get("pcharge"))
                        .key("totalmoney").value( mData.get(i).get("totalmoney"))
                        .key("merchantId").value( mData.get(i).get("merchantId"))
                        .key("phone").value( mData.get(i).get("phone"))
                        .endObject().toString();
                // Adds a comma after every item except the last: with three maps, commas follow
                // items 0 and 1 only.
                if(i+1!=mData.size()){
                    myString +=",";
                }
            }
            // Closes the array and the outer object, so the text is complete before it is logged
            // and posted.
            myString +="]}";

            // Logs the full JSON at info level under TAG.
            Log.i(TAG, myString);
        }
        Log.i(TAG, Double.toString(sum));
        // Sends the JSON under listOrder and the total under sumMoney, using Double.toString: 12.5
        // gives "12.5" and 100 gives "100.0".
        NameValuePair[] namevalues = new NameValuePair[]{
                new BasicNameValuePair("listOrder", new String(myString.getBytes("UTF-8"))),
                new BasicNameValuePair("sumMoney", Double.toString(sum)),};
        return mHttpApi.doHttpPost(url,namevalues);
    }

    /*查询用户整合订单
	*@phone
	*@order_type 订单类型
	*@pay_flag 是否支付0未支付，1支付
	* @throws IEasyCredentialsException
	* @throws IEasyParseException
	* @throws IEasyException
	* @throws IOException
	*/
    public List<OrderParentsTypes> query_porder(String phone, String order_type, String pay_flag, String order_status)
            throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Fixed endpoint for parent orders, separate from the one query_order uses.
        String url = IEasyConfirgured.IEASY_SERVICE_ORDERPARENTS_QUERY;
        // Same four query filters as query_order; the trailing comma adds no element.
        NameValuePair[] nameValuePairs = new NameValuePair[]{
                new BasicNameValuePair("phone", phone),
                new BasicNameValuePair("order_type", order_type),
                new BasicNameValuePair("pay_flag", pay_flag),
                new BasicNameValuePair("order_status", order_status),
        };
        HttpGet get = mHttpApi.createHttpGet(url, nameValuePairs);
        // POrderParser builds each OrderParentsTypes item.
        return mHttpApi.doHttpRequest(get, new GroupParser<OrderParentsTypes>(new POrderParser()));
    }

    /*通过网络获取对应URl地址的数据信息,购买用户的评论结果
    * @url 请求获取信息的URL地址
    * @返回值 对应类型的集合
    * */
    public List<FeedbackType> getUserOwnCommentList(String url,String phone) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // The phone goes out under the key telphone, not phone.
        HttpGet get=mHttpApi.createHttpGet(url,new BasicNameValuePair("telphone",phone));
        return mHttpApi.doHttpRequest(get,new GroupParser<FeedbackType>(new UserCommentParser()));
    }

    /*通过网络获取对应URl地址的数据信息,从网络服务器获取最新的油价数据
   * @url 请求获取信息的URL地址
   * @返回值 对应类型的集合
   * */
    public List<TbOil> getGasPrice(String url,String userCity)
            throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // The user's city is sent as the userCity query pair; the items come from GasPriceParser.
        HttpGet get=mHttpApi.createHttpGet(url,new BasicNameValuePair("userCity",userCity));
        return mHttpApi.doHttpRequest(get,new GroupParser<TbOil>(new GasPriceParser()));
    }

    /*通过网络获取对应URl地址的数据信息,已读取用户已绑定车辆信息
     * @url 请求获取信息的URL地址
     * @返回值 对应类型的集合
     * */
    public List<BindCarInfo> getBindCarList (String url, String phone) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        // Also uses the telphone key, matching getUserOwnCommentList.
        HttpGet get = mHttpApi.createHttpGet(url, new BasicNameValuePair("telphone", phone));
        return mHttpApi.doHttpRequest(get, new GroupParser<BindCarInfo>(new BindCarListParser()));
    }

    /*向服务器发送用户手机号以及需要查看的车牌号，获取绑定状态
     * @UserUrl 请求获取信息的URL地址
     * @返回值 服务器返回的绑定状态字符串 */
    public String getBindStatus (String UserUrl, String phone, String CarNo) throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
        System.out.println("--" +phone +"df" + CarNo);
        // Posts telphone and carNo; the returned string carries the binding status.
        NameValuePair [] nameValuePairs = new NameValuePair[]{
                new BasicNameValuePair("telphone", phone),
                new BasicNameValuePair("carNo", CarNo)
        };
        return mHttpApi.doHttpPost(UserUrl, nameValuePairs);
    }

    /*update user location
	*@phone
	*@longitude 经度
	*@latitude 纬度
	* */
    String update_location(String phone,String longitude,String latitude)throws IEasyCredentialsException, IEasyException, IOException{
        // Fixed location endpoint from IEasyConfirgured.
        String url=IEasyConfirgured.IEASY_SERVICE_UPDATE_LOCATION;
        // Coordinates are sent as the caller's strings with no numeric check here.
        NameValuePair[] nameValuePairs=new NameValuePair[]{
                new BasicNameValuePair("phone",phone),
                new BasicNameValuePair("longitude",longitude),
                new BasicNameValuePair("latitude",latitude),
        };
        return mHttpApi.doHttpPost(url, nameValuePairs);
    }

    /* 检查用户账号的接口
	*@phone
	*/
    public String checkBindCar(String url_add,String phone)throws NumberFormatException, IEasyCredentialsException, IEasyParseException, IEasyException, IOException{
        // A one-element form holding the phone; the caller chooses the endpoint through url_add.
        NameValuePair[] namevalues=new NameValuePair[]{
                new BasicNameValuePair("phone",phone),};
        return mHttpApi.doHttpPost(url_add, namevalues);
    }

}
