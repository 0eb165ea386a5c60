/*
 * Holds a status and a result string, filled either directly or from a JSON object whose fields
 * are read only when it is non-null.
 */
package com.tf8.banana.entity.common;

import org.json.JSONObject;

public class TrackOrderResult extends BaseBean<TrackOrderResult> {

    public String status;
    public String result;

    public TrackOrderResult(String status, String result) {
        // No JSON object backs this instance, so null goes to the base.
        super(null);
        this.status = status;
        this.result = result;
    }

    public TrackOrderResult(JSONObject obj) {
        super(obj);
        if (obj != null) {
            // optString gives an empty string, not null, for a missing key.
            status = obj.optString("status");
            result = obj.optString("result");
        }
    }
}
