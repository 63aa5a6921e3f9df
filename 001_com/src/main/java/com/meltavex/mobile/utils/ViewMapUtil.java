/*
 * Inflates layouts and fills view fields from @ViewMapping annotations: the class-level annotation
 * names the layout, field-level annotations name the views, and both ids are read through idOf.
 * inflateView and createViewHolder both find the layout with findViewMapping, inflate it, then
 * pass the result to injectViews, which assigns the views it finds into annotated fields by
 * reflection. obtainViewHolder adds list-row reuse by keeping the holder in the row view's tag.
 * Most of the remaining public methods forward to these.
 */
package com.meltavex.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

import java.lang.reflect.Field;

public final class ViewMapUtil {

    /**
     * 最多只查找到 Activity、Fragment或BaseFragment
     */
     static ViewMapping findViewMapping(Class<?> clazz) {
        ViewMapping viewMapping = null;
        // Returns the nearest class-level annotation walking upward; it returns null if none
        // appears before Activity, Fragment, BaseFragment or the top of the hierarchy, and idOf
        // then throws NullPointerException on it.
        while (clazz != null && !Activity.class.equals(clazz) && !Fragment.class.equals(clazz) && !BaseFragment.class.equals(clazz)) {
            Log.v("testano", "ViewMapping.class: " + ViewMapping.class.getName());
            Log.v("testano", "clazz：" + clazz.getName());
            viewMapping = clazz.getAnnotation(ViewMapping.class);
            if (viewMapping != null) {
                return viewMapping;
            }
            clazz = clazz.getSuperclass();
        }
        return viewMapping;
    }
    //获取ViewHolder可持有转型后的对象。
    public static <T> Pair<T, View> obtainViewHolder(Context context, Class<T> clazz, View convertView) {
        Pair<T, View> pair;
        T holder;
        if (convertView != null) {
            // A recycled row already carries its holder in the tag, set in the branch below, so
            // nothing is inflated or injected; the cast is unchecked, so a row tagged with another
            // holder type fails only where the holder is used.
            holder = (T) convertView.getTag();
            pair = new Pair<>(holder, convertView);
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Pair<T, View> pair1 = inflateWithHolder(clazz, inflater);
            holder = pair1.first;
            convertView = pair1.second;
            // Tagging the new row is what lets the reuse branch above find the holder next time.
            convertView.setTag(holder);
            pair = new Pair<>(holder, convertView);
        }
        return pair;
    }
    public static <T> Pair<T, View> obtainViewHolderDefault(Class<T> clazz, View convertView) {
        return obtainViewHolder(RenrenApplication.getContext(),clazz,convertView);
    }

    /**
     * 通过传入的类手动创建ViewHolder并填充View。
     */
    public static <T> Pair<T,View> inflateWithHolder(Class<T> clazz, LayoutInflater inflater) {
        return createViewHolder(clazz, inflater, null);
    }

    public static <T> Pair<T,View> createViewHolder(Class<T> clazz, LayoutInflater inflater, ViewGroup root){
        T viewHolder = null;
        Pair<T,View> pair = null;
        try {
            // The holder class needs a public no-argument constructor.
            viewHolder = clazz.getConstructor().newInstance();
            int resId = idOf(findViewMapping(clazz));
            // attachToRoot is false, so root only supplies layout parameters and the caller adds
            // the view.
            View view = inflater.inflate(resId, root, false);
            pair = new Pair<T, View>(viewHolder,view);
            injectViews(viewHolder, view);

        } catch (Exception ex) {
            // Any failure, including a missing annotation or constructor, is printed and the
            // method returns null.
            ex.printStackTrace();
        }
        return pair;
    }

    public static View inflateViewForContext(Object object) {
        LayoutInflater layoutInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return ViewMapUtil.inflateView(object, layoutInflater, null);
    }
    //此方法传入一个Object（实体控件类或Fragment）将其扫描注册为ViewHolder并填充它的布局。并返回填充后的View对象
    public static View inflateView(Object object, LayoutInflater inflater, ViewGroup root) {
        int resId = idOf(findViewMapping(object.getClass()));
        View view = inflater.inflate(resId, root, false);
        // Fields are filled on the passed object itself, so they can be used as soon as this
        // returns.
        injectViews(object, view);
        return view;
    }
    //填充Object（实体类或Fragment）中所有扫描到的ViewHolder
    public static void injectViews(Object object, View root) {
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            // Stops at these base classes, so only fields declared in subclasses below them are
            // scanned.
            if(clazz.equals(Activity.class)||clazz.equals(Fragment.class)||clazz.equals(Object.class)||clazz.equals(BaseFragment.class)){
                break;
            }
            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                ViewMapping annotation = field.getAnnotation(ViewMapping.class);
                if (annotation != null) {
                    int viewId = 0;
                    try {
                        viewId = idOf(annotation);
                        field.setAccessible(true);
                        View v = root.findViewById(viewId);
                        // An id with no matching view leaves the field at its previous value.
                        if (v != null) {
                            field.set(object, v);
                        }
                    } catch (Exception ex) {
                        System.err.println(String.format("view map error = %h, clazz:%s, field:%s", viewId, clazz.getSimpleName(), field.getName()));
                        ex.printStackTrace();
                        // Any reflection or lookup failure aborts with an unchecked exception that
                        // carries no cause; the details go only to stderr.
                        throw new RuntimeException();
                    }
                }
            }
            clazz = (Class<?>) clazz.getSuperclass();
        }
    }
    /***
     * 填充布局并绑定点击事件
     * @param object fragment对象
     * @param inflater 用来与object配合获取view 的实例
     * @param container 父布局
     * */
    public static View inflateWithClicks(Object object, LayoutInflater inflater,ViewGroup container){
        View mRoot=ViewMapUtil.inflateView(object, inflater, container);
        // Click binding runs on the root only after inflateView has filled the view fields.
        ClickMapping.bindView(mRoot,object);
        return mRoot;
    }

    /**
     * value, or id when value is not given.
     */
    static int idOf(ViewMapping mapping) {
        // A non-zero value wins; otherwise id is used, so value 0 with id X gives X.
        return mapping.value() != 0 ? mapping.value() : mapping.id();
    }

    // Other names the callers use for obtainViewHolderDefault, inflateView and
    // inflateViewForContext.

    public static <T> Pair<T, View> mapView(Class<T> clazz, View convertView) {
        return obtainViewHolderDefault(clazz, convertView);
    }

    public static <T> Pair<T, View> bindViewHolder(Class<T> clazz, View convertView) {
        return obtainViewHolderDefault(clazz, convertView);
    }

    public static <T> Pair<T, View> mapViewHolder(Class<T> clazz, View convertView) {
        return obtainViewHolderDefault(clazz, convertView);
    }

    public static <T> Pair<T, View> bindHolder(Class<T> clazz, View convertView) {
        return obtainViewHolderDefault(clazz, convertView);
    }

    /**
     * Takes any holder class, so callers may pick one of several holder types by view type.
     */
    public static Pair<Object, View> inflateHolder(Class<?> clazz, View convertView) {
        // The raw Pair cast lets an unbounded Class<?> reuse the generic method.
        return (Pair) obtainViewHolderDefault(clazz, convertView);
    }

    public static <T> Pair<T, View> mapView(Context context, Class<T> clazz, View convertView) {
        return obtainViewHolder(context, clazz, convertView);
    }

    public static <T> Pair<T, View> obtainViewHolder(Class<T> clazz, View convertView) {
        return obtainViewHolderDefault(clazz, convertView);
    }

    public static View inflateMappedView(Object object, LayoutInflater inflater, ViewGroup root) {
        return inflateView(object, inflater, root);
    }

    public static View inflateAndMap(Object object, LayoutInflater inflater, ViewGroup root) {
        return inflateView(object, inflater, root);
    }

    public static View inflateMapped(Object object, LayoutInflater inflater, ViewGroup root) {
        return inflateView(object, inflater, root);
    }

    public static View inflate(Object object, LayoutInflater inflater, ViewGroup root) {
        return inflateView(object, inflater, root);
    }

    /** 同 obtainViewHolder(context, clazz, convertView) */
    public static <T> Pair<T, View> inflate(Context context, Class<T> clazz, View convertView) {
        return obtainViewHolder(context, clazz, convertView);
    }

    public static View mapViews(Object object) {
        return inflateViewForContext(object);
    }
}
