/*
 * Static factories that fill a fresh CommonDialog.Builder with a title, a message and two buttons
 * that share one DialogInterface.OnClickListener. They differ in what they hand back: a dialog
 * already shown, a dialog created but not shown, or the builder itself for further setup. No state
 * is kept between calls.
 */
package com.weltetia.app.reader.res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.reader.res.R;

public class DialogHelper {


	/**
	 * Shows a dialog with no title, and the labels are passed as given with no fallback for empty
	 * strings.
	 */
	public static void showConfirmDialog(Context context, String message, String positiveStr, String nagaviteStr, DialogInterface.OnClickListener listener){
		CommonDialog.Builder builder = new CommonDialog.Builder(context,false);
		builder.setMessage(message);
		builder.setNegativeButton(nagaviteStr, listener);
		builder.setPositiveButton(positiveStr, listener);
		builder.create().show();
	}

	/**
	 * Returns the builder before create() so the caller can add more; an empty title or message is
	 * skipped rather than set.
	 */
	public static CommonDialog.Builder createConfirmBuilder(Context context, String title, String message, String positiveStr, String nagaviteStr, DialogInterface.OnClickListener listener){
		CommonDialog.Builder builder = new CommonDialog.Builder(context,false);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		// Empty or null labels fall back to string resources, e.g. a null nagaviteStr gives
		// R.string.cancel and a null positiveStr gives R.string.sure.
		String naviteLabel = TextUtils.isEmpty(nagaviteStr) ? context.getResources().getString(R.string.cancel) : nagaviteStr;
		String positiveLabel = TextUtils.isEmpty(positiveStr) ? context.getResources().getString(R.string.sure) : positiveStr;
		builder.setNegativeButton(naviteLabel, listener);
		builder.setPositiveButton(positiveLabel, listener);
		return builder;
	}

    public static CommonDialog showMessageDialog(Context context,String title,String message, String positiveStr, String nagaviteStr, DialogInterface.OnClickListener listener){
		CommonDialog.Builder builder = new CommonDialog.Builder(context, false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(nagaviteStr, listener);
		builder.setPositiveButton(positiveStr, listener);
		// Returned after show() so the caller can dismiss it later.
		CommonDialog build = builder.create();
		build.show();
		return build;
	}

    /**
     * Same setup as showMessageDialog, but not shown, so the caller decides when to show it.
     */
    public static CommonDialog buildMessageDialog(Context context, String title, String message, String positiveStr, String nagaviteStr, DialogInterface.OnClickListener listener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context, false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(nagaviteStr, listener);
        builder.setPositiveButton(positiveStr, listener);
        return builder.create();
    }

	/**
	 * Unlike the other factories, the built Dialog is made cancelable by back and by outside
	 * touches after create().
	 */
	public static Dialog buildCustomDialog(Context context, String title, String message, String positiveStr, String nagaviteStr,
								   DialogInterface.OnClickListener listener,boolean hasNagaviteBtn,View customeView){
		CommonDialog.Builder builder = new CommonDialog.Builder(context, false);
		builder.setTitle(title);
		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		builder.setPositiveButton(positiveStr, listener);
		builder.setCustomView(customeView);
		// Both branches add a negative button; the flag only picks its label, the caller's string
		// when true or a fixed literal otherwise.
		if (hasNagaviteBtn) {
			builder.setNegativeButton(nagaviteStr, listener);
		} else {
			builder.setNegativeButton("取消",listener);
		}
		Dialog build = builder.create();
		build.setCancelable(true);
		build.setCanceledOnTouchOutside(true);
		return build;
	}
}
