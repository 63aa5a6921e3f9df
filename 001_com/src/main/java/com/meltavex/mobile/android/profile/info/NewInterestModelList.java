/*
 * Same label bookkeeping as InterestModelList, but its ArrayList contents put chosen labels that
 * are not in the base list first and then every base label in its own order. Chosen base labels
 * therefore stay in place and are told apart only by their state. Example: base [A, B, C] and
 * labels [B, X] display X, A, B, C.
 */
package com.meltavex.mobile.android.profile.info;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashSet;

public class NewInterestModelList<T> extends ArrayList<InterestSingleModel> {
	public ArrayList<InterestSingleModel> labels = new ArrayList<InterestSingleModel>();
	public ArrayList<InterestSingleModel> baseLabels = new ArrayList<InterestSingleModel>();
	HashSet<InterestSingleModel> baseLabelSet = new HashSet<InterestSingleModel>();
	private boolean addToTop = true;

	public NewInterestModelList(ArrayList<InterestSingleModel> currentLabels, ArrayList<InterestSingleModel> baseLabels) {
		labels.clear();
		labels.addAll(currentLabels);
		this.baseLabels.clear();
		this.baseLabels.addAll(baseLabels);
		baseLabelSet.clear();
		baseLabelSet.addAll(baseLabels);
		rebuildList();
	}

	private synchronized void updateStates() {
		// Only chosen labels are restated here; within this class a base label is set to
		// STATE_UNSELECT only in removeLabel.
		for (InterestSingleModel model : labels) {
			if (baseLabelSet.contains(model)) {
				model.state = InterestSingleModel.STATE_CHANGE_SELECTED;
			} else {
				model.state = InterestSingleModel.STATE_NEW_ITEM;
			}
		}
	}

	/**
	 * operations
	 */
	public synchronized void addLabel(InterestSingleModel model) {

		if (labels.size() >= 10) {
			Methods.showToast("最多只能添加10个标签", true);
			return;
		}
		for (InterestSingleModel m : labels) {
			if (model.equals(m)) {
				Methods.showToast("标签重复添加", true);
				return;
			}
		}
		if (baseLabelSet.contains(model)) {
			model.state = InterestSingleModel.STATE_CHANGE_SELECTED;
			if (addToTop) {
				labels.add(0,model);
			} else {
				labels.add(model);
			}
			rebuildList();
		} else {
			model.state = InterestSingleModel.STATE_NEW_ITEM;
			if (addToTop) {
				labels.add(0,model);
			} else {
				labels.add(model);
			}
			// A new non-base label goes straight to the top of the display without a rebuild; the
			// limit and duplicate checks above return after their toast with no result for the
			// caller.
			this.add(0, model);
		}
	}

	// if removed in base labels, UNSELECT it
	// else delete it
	public synchronized void removeLabel(final InterestSingleModel model) {
		if (this.baseLabelSet.contains(model)) {
			model.state = InterestSingleModel.STATE_UNSELECT;
			labels.remove(model);
		} else {
			labels.remove(model);
			this.remove(model);
		}
		// Rebuilds on both paths, so an unselected base label keeps its row in the base section
		// with its new state.
		rebuildList();
	}

	public void reset() {
		clear();
		labels.clear();
		baseLabels.clear();
		baseLabelSet.clear();
		InterestSingleModel.clearCache();
	}

	protected synchronized void rebuildList() {
		clear();
		updateStates();
		for (InterestSingleModel m : this.labels) {
                // STATE_CHANGE_SELECTED labels are skipped here because they appear below with the
                // base list.
                if (m.state != InterestSingleModel.STATE_CHANGE_SELECTED) {
				add(m);
			}
		}

		this.addAll(baseLabels);
	}

	public void setAddToTop(boolean addToTop) {
		this.addToTop = addToTop;
	}

	public synchronized void setLabels(ArrayList<InterestSingleModel> labels) {
		clear();
		this.labels.clear();
		this.labels.addAll(labels);
		rebuildList();
	}

	public synchronized void loadLabels(ArrayList<InterestSingleModel> myLabels, ArrayList<InterestSingleModel> baseLabels) {
		reset();
		this.labels.clear();
		this.labels.addAll(myLabels);
		this.baseLabels.clear();
		this.baseLabels.addAll(baseLabels);
		baseLabelSet.clear();
		baseLabelSet.addAll(baseLabels);
		rebuildList();
	}

}
