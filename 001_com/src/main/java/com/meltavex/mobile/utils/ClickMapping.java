/*
 * Connects methods annotated with OnClick to clicks on the views whose ids they list.
 * bindOnClickMethods walks the target's class and its superclasses until it reaches Activity,
 * BaseFragment, View, ViewGroup or the top of the hierarchy. It records each id whose view is
 * found, together with its method, in a ClickHandler, and it gives every matched view the same
 * dynamic-proxy OnClickListener. When a view is clicked, the proxy looks up that view's id and
 * calls the recorded method on the target by reflection.
 */
package com.meltavex.mobile.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public final class ClickMapping {

	/**
	 * Lets the same binding loop search either an Activity or a root View for ids.
	 */
	public interface FindViewAbility<T> {

		View findView(T t, int viewId);
	}

	static final FindViewAbility<Activity> ACTIVITY_FINDER = new FindViewAbility<Activity>() {

		@Override
		public View findView(Activity activity, int viewId) {
			return activity.findViewById(viewId);
		}

	};
	static final FindViewAbility<View> VIEW_FINDER = new FindViewAbility<View>() {

		@Override
		public View findView(View view, int viewId) {
			return view.findViewById(viewId);
		}

	};

	public static void bindActivity(Activity activity) {
		bindOnClickMethods(activity, activity, ACTIVITY_FINDER);
	}

	/**
	 * view is the root searched for the ids, and referencedWindow is the object whose annotated
	 * methods are called.
	 */
	public static void bindView(View view, Object referencedWindow) {
		bindOnClickMethods(referencedWindow, view, VIEW_FINDER);
	}

	private static final Class[] LISTENER_TYPES = { View.OnClickListener.class };

	public static <T> void bindOnClickMethods(Object referencedWindow, T t,
			FindViewAbility<T> finder) {

		Class<?> source = referencedWindow.getClass();
		ClickHandler<T> clickHandler = new ClickHandler<T>(referencedWindow,
				finder);

		HashMap<Integer, Method> methodsById = clickHandler.methodsById;
		// One proxy serves every bound view and dispatches by the clicked view's id through
		// methodsById.
		Object listener = Proxy.newProxyInstance(source.getClassLoader(),
				LISTENER_TYPES, clickHandler);

		Class<?> klass = source;

		while (true) {

			// Stops before framework base classes, so their declared methods are never scanned;
			// klass becomes null above Object.
			if (klass == null || klass.equals(Activity.class)
					|| klass.equals(BaseFragment.class)
					|| klass.equals(View.class)
					|| klass.equals(ViewGroup.class)) {
				break;
			}

			for (Method method : klass.getDeclaredMethods()) {

				OnClick onClickAnnotation = method
						.getAnnotation(OnClick.class);
				if (onClickAnnotation == null) {
					continue;
				}

				int[] ids = idsOf(onClickAnnotation);
				for (int i = 0; i < ids.length; i++) {
					int id = ids[i];
					View view = finder.findView(t, id);
					// The first method recorded for an id wins. Subclasses are scanned before
					// their superclasses, so a subclass method beats an inherited one for the same
					// id. Ids with no view under t are skipped.
					if (view != null && !methodsById.containsKey(id)) {
						methodsById.put(id, method);
						view.setOnClickListener((View.OnClickListener) listener);
					}
				}
			}

			klass = klass.getSuperclass();
		}
	}

	/**
	 * The ids of value, viewId, forviewid and ids together.
	 */
	private static int[] idsOf(OnClick onClick) {
		// Joins the four arrays in this order, keeping duplicates; for example, value {1,2}, an
		// empty viewId and forviewid, and ids {3} give {1,2,3}.
		int[][] parts = { onClick.value(), onClick.viewId(), onClick.forviewid(), onClick.ids() };
		int n = 0;
		for (int[] part : parts) {
			n += part.length;
		}
		int[] ids = new int[n];
		int k = 0;
		for (int[] part : parts) {
			System.arraycopy(part, 0, ids, k, part.length);
			k += part.length;
		}
		return ids;
	}

	// Other names the callers use for bindView.

	public static void bindClicks(View view, Object referencedWindow) {
		bindView(view, referencedWindow);
	}

	public static void bind(View view, Object referencedWindow) {
		bindView(view, referencedWindow);
	}

	public static void register(View view, Object referencedWindow) {
		bindView(view, referencedWindow);
	}

	/**
	 * The InvocationHandler behind the listener proxy. Binding fills methodsById, and each click
	 * reads it.
	 */
	static class ClickHandler<T> implements InvocationHandler {
		final HashMap<Integer, Method> methodsById = new HashMap<Integer, Method>();
		Object target;
		FindViewAbility<T> finder;

		ClickHandler(Object target, FindViewAbility<T> finder) {
			this.target = target;
			this.finder = finder;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			// For onClick, the single argument is the clicked View.
			View view = (View) args[0];
			int viewId = view.getId();
			if (!methodsById.containsKey(view.getId())) {

				return null;
			}
			Method targetMethod = methodsById.get(viewId);
			// Lets private annotated methods be called.
			targetMethod.setAccessible(true);

			// A method with one parameter receives the clicked View; any other method is called
			// with no arguments.
			if (targetMethod.getParameterTypes().length == 1) {
				targetMethod.invoke(target, args);
			} else {
				targetMethod.invoke(target);
			}

			return null;
		}
	}

}
