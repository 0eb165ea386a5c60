/*
 * Sets TextView text, treating null or empty values as an empty string and doing nothing for a
 * null view.
 */
package com.tf8.banana.util;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtil {

    public static void setText(TextView textView, String data){
        if (textView != null) {
            if (!TextUtils.isEmpty(data)) {
                textView.setText(data);
            }else {
                textView.setText("");
            }
        }
    }

    /**
     * @param  isAllNull datas 包含空字符串时   整体置为空字符串
     */
    public static void setText(TextView textView,boolean isAllNull,String... datas){
        if (textView != null) {
            // With no items, the view's current text is left unchanged.
            if (datas.length > 0) {
                String dataAmount = "";
                boolean hasNullData = false;
                // Non-empty items are joined in order. Example: "a", null, "b" gives "ab", or ""
                // when isAllNull is true.
                for (int i = 0; i < datas.length; i++) {
                    String data = datas[i];
                    if (!TextUtils.isEmpty(data)) {
                        dataAmount += data;
                    }else {
                        hasNullData = true;
                    }
                }

                if (hasNullData && isAllNull) {
                    dataAmount = "";
                }
                textView.setText(dataAmount);
            }
        }
    }
}
