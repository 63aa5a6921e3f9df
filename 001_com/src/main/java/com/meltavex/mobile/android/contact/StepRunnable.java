package com.meltavex.mobile.android.contact;

/**
 * 高亮当前步骤(SyncContactWelcomeActivity.stepIndex)的图标; 图标建好后才有效
 */
class StepRunnable implements Runnable {
	private final SyncContactWelcomeActivity activity;

	StepRunnable(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.stepIcons != null && SyncContactWelcomeActivity.stepIndex >= 0
				&& SyncContactWelcomeActivity.stepIndex < activity.stepIcons.length) {
			activity.showStep(SyncContactWelcomeActivity.stepIndex);
		}
	}
}
