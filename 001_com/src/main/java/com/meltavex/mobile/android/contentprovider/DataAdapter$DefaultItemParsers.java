/*
 * Turns one JSON object from a public-account response into a PublicAccount by copying named
 * fields onto it. DataAdapter uses defaultParser when a caller passes no parser, and
 * PUBLIC_ACCOUNT_PARSER points at the same instance.
 */
package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.utils.json.JsonArrayParser$IItemParser;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class DataAdapter$DefaultItemParsers {

    public static final JsonArrayParser$IItemParser<PublicAccount> defaultParser = new JsonArrayParser$IItemParser() {
        private PublicAccount parsePublicAccount(JsonValue value) {
            // Anything other than a JSON object, including null, yields null rather than an
            // account, so callers of parseItem must handle a null result.
            if ((value != null) && ((value instanceof JsonObject))) {
                JsonObject object = (JsonObject) value;
                PublicAccount account = new PublicAccount();
                // The id arrives as a number and is stored in its string form.
                account.accountId = String.valueOf(object.getNum("id"));
                account.accountName = object.getString("name");
                account.headUrl = object.getString("head_url");
                account.mainUrl = object.getString("main_url");
                // Numeric type fields are narrowed to int by a cast.
                account.type = ((int) object.getNum("type"));
                account.followCount = object.getNum("followcounts");
                account.command = object.getString("command");
                account.desc = object.getString("desc");
                account.twoDivCodeUrl = object.getString("two_div_code_url");
                account.coverUrl = object.getString("cover_url");
                account.serviceType = ((int) object.getNum("service_type"));
                account.miniAppUrl = object.getString("mini_app_url");
                account.miniAppPic = object.getString("mini_app_pic");
                // The switch is on only when the value is exactly 1; 0, 2 or any other number
                // leaves it off.
                account.miniAppSwitch = (1L == object.getNum("mini_app_switch"));

                return account;
            }
            return null;
        }

        /* (non-Javadoc)
         * @see com.meltavex.mobile.utils.json.JsonArrayParser$IItemParser#parseItem(com.meltavex.mobile.utils.json.JsonValue)
         */
        @Override
        public final Object parseItem(JsonValue jsonObject) {
            return parsePublicAccount(jsonObject);
        }

    };

    /** 旧版名: 同 defaultParser */
    public static final JsonArrayParser$IItemParser<PublicAccount> PUBLIC_ACCOUNT_PARSER = defaultParser;
}
