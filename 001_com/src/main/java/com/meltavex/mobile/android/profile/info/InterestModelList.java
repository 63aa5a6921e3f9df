/*
 * Keeps the user's chosen labels (labels) and a base suggestion list (baseLabels, with
 * baseLabelSet for lookups), and exposes as its own ArrayList contents the list to display: chosen
 * labels first, then base labels not chosen. rebuildList recomputes every state before refilling
 * that display. Example: base [A, B, C] and labels [B, X], with B the same cached instance in
 * both, give B STATE_CHANGE_SELECTED, X STATE_NEW_ITEM and the display B, X, A, C.
 */
package com.meltavex.mobile.android.profile.info;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashSet;

public class InterestModelList<T> extends ArrayList<InterestSingleModel> {
	public ArrayList<InterestSingleModel> labels = new ArrayList<InterestSingleModel>();
	public ArrayList<InterestSingleModel> baseLabels = new ArrayList<InterestSingleModel>();
	HashSet<InterestSingleModel> baseLabelSet = new HashSet<InterestSingleModel>();
	private boolean addToTop = true;

	public InterestModelList(ArrayList<InterestSingleModel> currentLabels, ArrayList<InterestSingleModel> baseLabels) {
		labels.clear();
		labels.addAll(currentLabels);
		this.baseLabels.clear();
		this.baseLabels.addAll(baseLabels);
		baseLabelSet.clear();
		baseLabelSet.addAll(baseLabels);
		rebuildList();
	}

	private synchronized void updateStates() {
		for (InterestSingleModel m : baseLabels) {
			// A base label still marked selected after being dropped from labels goes back to
			// STATE_UNSELECT, so rebuildList lists it again in the base section.
			if (m.state == InterestSingleModel.STATE_CHANGE_SELECTED && !labels.contains(m)) {
				m.state = InterestSingleModel.STATE_UNSELECT;
			}
		}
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
	public synchronized boolean addLabel(InterestSingleModel model) {

		// Rejects with a toast and returns false when 10 labels are already chosen or an equal
		// label (same trimmed text) is present.
		if (labels.size() >= 10) {
			Methods.showToast("最多只能添加10个标签", true);
			return false;
		}
		for (InterestSingleModel m : labels) {
			if (model.equals(m)) {
				Methods.showToast("标签重复添加", true);
				return false;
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
			// A label from outside the base list only needs to appear in the chosen section, so it
			// goes straight to the top of the display without a rebuild.
			this.add(0, model);
		}
		return true;
	}

	public synchronized boolean insertLabel(InterestSingleModel model, int index) {

		if (labels.size() >= 10) {
			Methods.showToast("最多只能添加10个标签", true);
			return false;
		}
		for (InterestSingleModel m : labels) {
			if (model.equals(m)) {
				Methods.showToast("标签重复添加", true);
				return false;
			}
		}
		if (baseLabelSet.contains(model)) {
			model.state = InterestSingleModel.STATE_CHANGE_SELECTED;
			// An out-of-range index, including -1, appends instead of throwing.
			if (index < 0 || index >= labels.size()) {
				labels.add(model);
			} else {
				labels.add(index, model);
			}
			rebuildList();
		} else {
			model.state = InterestSingleModel.STATE_NEW_ITEM;
			if (index < 0 || index >= labels.size()) {
				labels.add(model);
			} else {
				labels.add(index, model);
			}
			rebuildList();
		}
		return true;
	}

	// if removed in base labels, UNSELECT it
	// else delete it
	public synchronized void removeLabel(final InterestSingleModel model) {
		// A base label is unselected and the rebuild returns it to the base section; any other
		// label is simply removed from both lists.
		if (this.baseLabelSet.contains(model)) {
			model.state = InterestSingleModel.STATE_UNSELECT;
			labels.remove(model);
			rebuildList();
		} else {
			labels.remove(model);
			this.remove(model);
		}
		
	}

	public void reset() {
		clear();
		labels.clear();
		baseLabels.clear();
		baseLabelSet.clear();
		// Also clears the global model cache, so later obtain calls create new instances even for
		// texts still held here.
		InterestSingleModel.clearCache();
	}

	public int indexOfLabel(InterestSingleModel model) {
		for (int i = 0; i < labels.size(); i++) {
			if (model.equals(labels.get(i))) {
				return i;
			}
		}
		return -1;
	}

	protected synchronized void rebuildList() {
		clear();
		updateStates();
		this.addAll(labels);
		for (InterestSingleModel m : this.baseLabels) {
                // A base label already shown among the chosen labels is skipped; the check reads
                // this object's own state, so it depends on the same instance sitting in both
                // lists.
                if (m.state != InterestSingleModel.STATE_CHANGE_SELECTED) {
				add(m);
			}
		}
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
