/*
 * Renders server HTML text into a TextView with network images and clickable links. setWebText
 * first rewrites the raw text (newlines become line breaks, and each hidden hex-coded span is
 * decoded in place), then parses it with Html.fromHtml, installs the shared MlinkMovementMethod
 * and finally swaps every URLSpan for a MyURLSpan. A task link tapped in the text is reduced to
 * its task id and passed to the OnTaskUrlClickListener. Other links use the default URLSpan click.
 * Image taps are forwarded to whatever image listener is stored on this object at the moment of
 * the tap.
 */
package com.norreza.android.youqiwu.util;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.norreza.android.youqiwu.utils.L;

import java.util.ArrayList;

/**
 * 处理webview显示
 *
 */
public class WebTextFormat {
	
	/**
	 * Lazily created single instance returned by getInstance, so the listeners stored below are
	 * shared by every caller that uses it.
	 */
	private static WebTextFormat format;
	private OnTaskUrlClickListener urlListener;
	/**
	 * Read inside the image-click callback at tap time, so a later setImageClickListenr or
	 * setWebText call redirects taps on text rendered earlier.
	 */
	private MlinkMovementMethod.ImageClickListenr listenr;
	
	public static WebTextFormat getInstance() {
		if (format == null) {
			format = new WebTextFormat();
		}
		return format;
	}
	
	/**
	 * 去除标签
	 * @param content
	 * @param textview
     */
	public void setWebText(Activity context, String content, TextView textview) {
		// Passing null means image taps do nothing until setImageClickListenr is called.
		setWebText(context, content, textview, null);
	}

	public void setWebText(Activity context, String content, TextView textview,
			MlinkMovementMethod.ImageClickListenr listenr) {
		L.i("content=" + content);
		this.listenr = listenr;
		// Turns off auto-linking so that only the spans produced from the HTML become links.
		textview.setAutoLinkMask(0);
		String repContent = replaceAllWebText(content);
		L.i("repContent=" + repContent);
		try {
			// The tag keeps the rewritten HTML, not the original content.
			textview.setTag(repContent);
			textview.setText(Html.fromHtml(repContent, new NetworkImageGetter(context, textview), null));
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to parsing without the image getter, so the text still appears, just
			// without network images.
			textview.setText(Html.fromHtml(repContent));
		}
		MlinkMovementMethod mlink = MlinkMovementMethod.getInstance();
		textview.setMovementMethod(mlink);
		mlink.setImageClickListener(new MlinkMovementMethod.ImageClickListenr() {

			@Override
			public void onClick(View v, String source, int position,
								ArrayList<String> imgUrls) {
				if (WebTextFormat.this.listenr != null) {
					WebTextFormat.this.listenr.onClick(v, source, position,
							imgUrls);
				}
			}

		});
		// Must run after the text is set, because formatSB reads the spans back from the TextView.
		textview.setText(formatSB(textview));
	}

	private String replaceAllWebText(String str) {
		// Newlines are turned into <br> because Html.fromHtml treats a raw newline as ordinary
		// whitespace.
		String content = str.replaceAll("\n", "<br>");
		// Hidden and visible url_hex_coding spans are normalised to one opening tag so that a
		// single split finds both.
		content = content.replaceAll("<span style=\"display:none;\" class=\"url_hex_coding\">", 
				"<span class=\"url_hex_coding\">");
		int size;
		String strs[] = content.split("<span class=\"url_hex_coding\">");
		size = strs.length;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				// Each piece after the first starts with hex text and its closing </span>, which
				// formatUrlHex decodes. The first piece comes before any coded span and is kept as
				// it is.
				sb.append(formatUrlHex(strs[i]));
			}else {
				sb.append(strs[i]);
			}
		}
		return sb.toString();
	}
	
	private String formatUrlHex(String str) {
		
		L.i("test===" + str);
		int size = str.indexOf("</span>");
		CharSequence enCodeString = str.subSequence(0, size);
		L.i("test===" + enCodeString.toString());
		int eSize = enCodeString.length();
		int startWith;
		int endWith;
		StringBuffer sb = new StringBuffer();
		// Reads two characters at a time as one hex byte, so "41" becomes 'A'. A pair containing
		// '*' is emitted as a single '*' instead of being parsed.
		for (int i = 0; i < eSize; i += 2) {
			startWith = i;
			endWith = i + 2;
			if (endWith < eSize) {
				if (enCodeString.subSequence(i, endWith).toString()
						.contains("*")) {
					sb.append("*");
					continue;
				}
				sb.append((char) Integer.parseInt(enCodeString.subSequence(
						startWith, endWith).toString(), 16));
			}
		}
		// Drops the closing </span> and keeps everything after it unchanged.
		sb.append(str.subSequence(size + "</span>".length(), str.length()));
		return sb.toString();
	}
	
	/**
	 * 处理textview里面的url点击事件
	 * @param tv
	 * @return
	 */
	private SpannableStringBuilder formatSB(TextView tv) {
		CharSequence charSequence = tv.getText();
		SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(
				charSequence);
		if (charSequence instanceof Spannable) {
			int endInt = charSequence.length();
			Spannable spannable = (Spannable) charSequence;
			URLSpan[] urlspans = spannable.getSpans(0, endInt, URLSpan.class);
			for (URLSpan urlspan : urlspans) {
				// The replacement span covers the same range, so the link text and its position
				// stay the same.
				stylesBuilder.removeSpan(urlspan);
				stylesBuilder.setSpan(new MyURLSpan(urlspan.getURL()),
						spannable.getSpanStart(urlspan),
						spannable.getSpanEnd(urlspan),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		return stylesBuilder;
	}
	
	protected class MyURLSpan extends URLSpan {
		private String taskID;

		public MyURLSpan(String url) {
			super(url);
		}

		@Override
		public void onClick(View widget) {
			String url = getURL();
			// Task URLs are handed to the listener and never opened. With no listener set, tapping
			// them does nothing.
			if (url.contains("index.php?do=task&task_id=")) {
				taskID = getTaskId(url);
				if (urlListener != null) {
					urlListener.onUrlClick(taskID);
				}
			}else if (url.contains("/task/")) {
				taskID = getTaskId1(url);
				if (urlListener != null) {
					urlListener.onUrlClick(taskID);
				}
			} else {
				try {
					// Any exception from the default link handling is caught and dropped.
					super.onClick(widget);
				} catch (Exception e) {
					
				}
			}

		}
	}
	
	private boolean isTask(String url) {
		return url.contains("index.php?do=task&task_id=");
	}
	
	private String getTaskId(String url) {
		// The marker is replaced by '#' so that the id starts after the last '#'. For example,
		// "x/index.php?do=task&task_id=12&a=1" becomes "x/#12&a=1", which yields "12".
		String newUrl = url.replace("index.php?do=task&task_id=", "#");
		int lenght1 = newUrl.lastIndexOf("#");
		int lastLenght = newUrl.indexOf("&");
		// If there is no '&', or the first '&' comes before the id, the id runs to the end of the
		// string.
		if (lastLenght == -1 || lastLenght <= lenght1 + 1) {
			return newUrl.subSequence(lenght1 + 1, newUrl.length()).toString();
		}
		return newUrl.subSequence(lenght1 + 1, lastLenght).toString();
	}
	
	private String getTaskId1(String item) {
		// For example, "site/task/34/detail" gives ids[1] = "34/detail", which yields "34".
		String[] ids = item.split("/task/");
		int lenget = ids[1].indexOf("/");
		// no trailing slash: the rest of the url is the id
		if (lenget == -1) {
			return ids[1];
		}
		return ids[1].subSequence(0, lenget).toString();
	}
	
	public interface OnTaskUrlClickListener {
		public void onUrlClick(String taskId);
	}
	
	public void setImageClickListenr(
			MlinkMovementMethod.ImageClickListenr listenr) {
		this.listenr = listenr;
	}
	
	public void setOnTaskUrlClickListener(OnTaskUrlClickListener listener) {
		this.urlListener = listener;
	}
}
