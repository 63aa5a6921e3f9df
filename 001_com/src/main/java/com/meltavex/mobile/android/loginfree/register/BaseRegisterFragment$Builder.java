package com.meltavex.mobile.android.loginfree.register;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import java.util.ArrayList;

/**
 * Gathers launch options and the arguments Bundle for TerminalIAcitvity. By default the
 * title bar is shown, nothing is finished afterwards, and requestCode and flags are -1.
 */
class BaseRegisterFragment$Builder {
	private Context context;
	private Class targetClass;
	private boolean showTitleBar = true;

	private boolean finishAfter = false;
	private int requestCode = -1;
	private int flags = -1;
	/**
	 * The Bundle stays null until a put method runs, so start() passes null when nothing was put.
	 */
	private Bundle arguments = null;

	private BaseRegisterFragment$Builder setFlags(int flags) {
		this.flags = flags;
		return this;
	}

	private BaseRegisterFragment$Builder setArguments(Bundle arguments) {
		this.arguments = arguments;
		return this;
	}

	private BaseRegisterFragment$Builder setShowTitleBar(boolean show) {
		this.showTitleBar = show;
		return this;
	}

	public final BaseRegisterFragment$Builder putUsername(
			String username) {
		// The key strings are the same as the *_KEY constants in BaseRegisterFragment.
		ensureArguments().putString("username", username);
		return this;
	}

	private BaseRegisterFragment$Builder setRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	private BaseRegisterFragment$Builder putSchoolName(
			String schoolName) {
		ensureArguments().putString("school_name", schoolName);
		return this;
	}

	private BaseRegisterFragment$Builder setFinishAfter(boolean finish) {
		this.finishAfter = finish;
		return this;
	}

	private BaseRegisterFragment$Builder putSchoolId(int id) {
		ensureArguments().putInt("school_id", id);
		return this;
	}

	public final BaseRegisterFragment$Builder putUserNames(
			ArrayList userNames) {
		ensureArguments().putStringArrayList("user_names", userNames);
		return this;
	}

	BaseRegisterFragment$Builder(Context context, Class targetClass) {
		this.context = context;
		this.targetClass = targetClass;
	}

	public final BaseRegisterFragment$Builder putSchoolNames(
			ArrayList schoolNames) {
		ensureArguments().putStringArrayList("school_names", schoolNames);
		return this;
	}

	public final BaseRegisterFragment$Builder putSchoolIds(
			ArrayList schoolIds) {
		ensureArguments().putIntegerArrayList("school_ids", schoolIds);
		return this;
	}

	public final BaseRegisterFragment$Builder putUserIds(
			ArrayList userIds) {
		ensureArguments().putIntegerArrayList("user_ids", userIds);
		return this;
	}

	public final BaseRegisterFragment$Builder putRecommends(
			ArrayList recommends) {
		ensureArguments().putStringArrayList("recommends", recommends);
		return this;
	}

	/**
	 * Every put method shares this one Bundle, so a later put with the same key replaces the
	 * earlier value.
	 */
	private Bundle ensureArguments() {
		if (this.arguments == null)
			this.arguments = new Bundle();
		return this.arguments;
	}

	public final BaseRegisterFragment$Builder putHeadUrls(
			ArrayList headUrls) {
		// The key "head_url" holds a whole list of URLs, not a single one.
		ensureArguments().putStringArrayList("head_url", headUrls);
		return this;
	}

	/**
	 * start() can be called more than once, and the same Bundle is passed each time.
	 */
	public final void start() {
		TerminalIAcitvity.showWithFlags(this.context, this.targetClass, null,
				this.arguments, this.flags, this.showTitleBar, this.finishAfter,
				this.requestCode);
	}
}
