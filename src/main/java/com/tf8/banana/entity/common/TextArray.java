/*
 * One styled text segment parsed from JSON and turned into Android spans.
 * getSpannableStringBuilder joins the segments in order. Each segment gets a rounded colour span
 * over its whole text, is shrunk when it has a background, and is made bold when flagged.
 */
package com.tf8.banana.entity.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.tf8.banana.App;
import com.tf8.banana.R;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.string.RoundedBackgroundColorSpan;

import java.util.List;

import org.json.JSONObject;

public class TextArray extends BaseBean<TextArray> {

	public String text;
	public String color;
	public String backgroundColor;
	public String lineThrough;
	public String isBold;

	/**
	 * The object must not be null. Missing keys become empty strings.
	 */
	public TextArray(JSONObject jsonsObject) {
		super(jsonsObject);
		text = jsonsObject.optString("text");
		color = jsonsObject.optString("color");
		backgroundColor = jsonsObject.optString("backgroundColor");
		lineThrough = jsonsObject.optString("lineThrough");
		isBold = jsonsObject.optString("isBold");
	}

	/**
	 * Returns transparent when the colour is empty or cannot be parsed.
	 */
	public int getColor(){
		try {
			return !TextUtils.isEmpty(color) ? Color.parseColor(color) : Color.TRANSPARENT;
		} catch (Exception e) {
		}
		return Color.TRANSPARENT;
	}

	/**
	 * Applies the same transparent fallback as getColor, here for the background.
	 */
	public int getBackgroundColor(){
		try {
			return !TextUtils.isEmpty(backgroundColor) ? Color.parseColor(backgroundColor) : Color.TRANSPARENT;
		} catch (Exception e) {
		}
		return Color.TRANSPARENT;
	}

	public boolean isLineThrough(){
		return "yes".equalsIgnoreCase(lineThrough);
	}

	/**
	 * Dimension resources for text size levels 0 to 7.
	 */
	private static final int[] FONTS = {R.dimen.base_text_size_0, R.dimen.base_text_size_1, R.dimen.base_text_size_2,
		R.dimen.base_text_size_3, R.dimen.base_text_size_4, R.dimen.base_text_size_5
		, R.dimen.base_text_size_6, R.dimen.base_text_size_7};
	/**
	 * Always looks up entry 3 of FONTS. It returns 0 if the lookup throws.
	 */
	public int getFont(){
		if (!TextUtils.isEmpty("3")) {
			try {
				return (int) App.getContext().getResources().getDimension(FONTS[Integer.parseInt("3")]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public boolean isBold(){
		return "yes".equalsIgnoreCase(isBold);
	}

	/**
	 * Appends each segment's spannable string in turn. A space follows any segment with a
	 * non-transparent background. Any exception ends the loop and returns what was built so far,
	 * and a null or empty list gives empty text.
	 */
	public static SpannableStringBuilder getSpannableStringBuilder(List<TextArray> textArray) {
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
		try {
			if(textArray != null && textArray.size() > 0){
				for (TextArray text : textArray) {
					spannableBuilder.append(text.getSpannableString());
					if (text.getBackgroundColor()!=Color.TRANSPARENT) {
						spannableBuilder.append(" ");
					}
				}
			}
		} catch (Exception e) {
		}
		return spannableBuilder;
	}

	public SpannableString getSpannableString(){
		SpannableString spannableString = new SpannableString(text);
		// The corner radius is 2dp converted to pixels.
		spannableString.setSpan(new RoundedBackgroundColorSpan(getColor(), getBackgroundColor(), UiUtil.dip2px(App.getContext(), 2f), isLineThrough()),
				0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A visible background also shrinks the text to 80% of its size.
		if (getBackgroundColor()!=Color.TRANSPARENT) {
			spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (isBold()) {
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
