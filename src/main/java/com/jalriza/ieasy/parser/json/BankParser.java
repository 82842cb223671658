/*
 * Builds a BankType from one JSON object, copying bank, kh, name and no as strings and id as an
 * int. Each field is set only when its key is present.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.BankType;

import org.json.JSONException;
import org.json.JSONObject;

public class BankParser extends AbstractParser<BankType> {

    @Override
    public BankType parse(JSONObject json) throws JSONException {
        BankType bankType = new BankType() ;
        if (json.has("bank")) {
            bankType.setBank(json.getString("bank"));
        }
        if (json.has("id")) {
            // A non-integer id throws JSONException, and no partly filled BankType is returned.
            bankType.setId(json.getInt("id"));
        }
        if (json.has("kh")) {
            bankType.setKh(json.getString("kh"));
        }
        if (json.has("name")) {
            bankType.setName(json.getString("name"));
        }
        if (json.has("no")) {
            bankType.setNo(json.getString("no"));
        }

        return bankType;
    }
}
