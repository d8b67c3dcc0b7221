package com.garritro.zszjc.enrolment;

import com.garritro.zszjc.ServerRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads what the server stand-in stored for the enrolment records. */
public final class Records {

    private Records() {
    }

    /** The stored record of the ID number, or null. */
    public static JsonObject stuInfo(String identityNo) {
        return find("stuInfos", "identityNo", identityNo);
    }

    /** The latest progress step stored for the record id. */
    public static JsonObject newestStep(String stuInfoId) {
        JsonObject newest = null;
        for (JsonElement e : new JsonParser().parse(ServerRule.dump("signups")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("stuInfoId").getAsString().equals(stuInfoId)) {
                newest = e.getAsJsonObject();
            }
        }
        return newest;
    }

    static JsonObject find(String table, String key, String value) {
        for (JsonElement e : new JsonParser().parse(ServerRule.dump(table)).getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
