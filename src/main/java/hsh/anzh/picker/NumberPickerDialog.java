/*
 * Wraps a NumberPicker that is built as soon as create runs, so the setters can be used right
 * away. The picker's pick, wheel and dismiss callbacks go to three listener slots, each set
 * together with an int tag that is passed back on dispatch. Pick and dismiss are wired in init,
 * while wheel events reach fireWheel only after setWheelListenerEnabled(true). Each fire method
 * copies its listener and tag under the object's monitor, calls the listener outside the lock, and
 * returns its result, or 0 when the slot is empty.
 */
package hsh.anzh.picker;

import android.app.Activity;
import android.content.DialogInterface;

import cn.qqtheme.framework.picker.NumberPicker;

import hsh.Java.jb.PickerBase;

public class NumberPickerDialog extends PickerBase implements DialogInterface.OnDismissListener, NumberPicker.OnWheelListener {
    private WheelListener      wheelListener;
    private int                wheelListenerTag;
    private NumberPickListener numberPickListener;
    private int                numberPickListenerTag;
    private DismissListener    dismissListener;
    private int                dismissListenerTag;

    protected NumberPicker numberPicker;

    /**
     * Leaves numberPicker unset; init must run before any setter, since they all go through
     * getPicker, which returns the field unchecked.
     */
    public NumberPickerDialog() {
        super();
    }


    private NumberPickerDialog(Activity activity) {
        super();
        init(activity);
    }

    public static NumberPickerDialog create(Activity activity) {
        return new NumberPickerDialog(activity);
    }

    /**
     * Returns the picker without any check; it is null only when the no-argument constructor was
     * used without init.
     */
    public NumberPicker getPicker() {
        return numberPicker;
    }

    /**
     * Dismiss goes straight to this object, while picks go through the inner OnPickListener,
     * because the library's pick listener is a class to extend rather than an interface.
     */
    void init(Activity activity) {
        numberPicker = new NumberPicker(activity);
        numberPicker.setOnDismissListener(this);
        numberPicker.setOnNumberPickListener(new OnPickListener());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fireDismiss();
    }

    /**
     * Reached only after setWheelListenerEnabled(true); the index and number are passed on
     * unchanged.
     */
    @Override
    public void onWheeled(int index, Number number) {
        fireWheel(index, number);
    }

    public void setTitle(String title) {
        getPicker().setTitleText(title);
    }

    /**
     * color 文字颜色
     */
    public void setTextColor(int color) {
        getPicker().setTextColor(color);
    }

    /**
     * @param visible 是否显示分割线
     */
    public void setDividerVisible(boolean visible) {
        getPicker().setDividerVisible(visible);
    }

    /**
     * @param color 分割线的颜色
     */
    public void setDividerColor(int color) {
        getPicker().setDividerColor(color);
    }

    /**
     * @param ratio 分割线比例
     */
    public void setDividerRatio(double ratio) {
        getPicker().setDividerRatio((float) ratio);
    }

    /**
     * @param offset 偏移量
     */
    public void setOffset(int offset) {
        getPicker().setOffset(offset);
    }

    /**
     * 是否禁止循环滚动
     */
    public void setCycleDisable(boolean cycleDisable) {
        getPicker().setCycleDisable(cycleDisable);
    }

    /**
     * 是否使用权重
     */
    public void setUseWeight(boolean useWeight) {
        getPicker().setUseWeight(useWeight);
    }

    /**
     * 是否自适应文字大小
     */
    public void setTextSizeAutoFit(boolean auto) {
        getPicker().setTextSizeAutoFit(auto);
    }

    /**
     * @param enabled
     *            是否启用滚轮滚动监听器
     */
    public void setWheelListenerEnabled(boolean enabled) {
        // Null detaches this object, so a set WheelListener is no longer called.
        getPicker().setOnWheelListener(enabled ? this : null);
    }

    /**
     * Each listener receives the dialog and the tag it was registered with, and its int result is
     * returned by the matching fire method.
     */
    public interface WheelListener {
        int dispatch(NumberPickerDialog sender, int tag, int index, Number number);
    }
    public interface NumberPickListener {
        int dispatch(NumberPickerDialog sender, int tag, int index, Number number);
    }
    public interface DismissListener {
        int dispatch(NumberPickerDialog sender, int tag);
    }

    /**
     * Copies the listener and tag together under the lock so the pair stays consistent, then calls
     * the listener outside it; returns 0 when none is set. fireNumberPick and fireWheel follow the
     * same steps.
     */
    public int fireDismiss() {
        DismissListener listener;
        int tag;
        synchronized (this) {
            listener = dismissListener;
            tag = dismissListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag) : 0;
    }
    public int fireNumberPick(int index, Number number) {
        NumberPickListener listener;
        int tag;
        synchronized (this) {
            listener = numberPickListener;
            tag = numberPickListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, index, number) : 0;
    }
    public int fireWheel(int index, Number number) {
        WheelListener listener;
        int tag;
        synchronized (this) {
            listener = wheelListener;
            tag = wheelListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, index, number) : 0;
    }

    /**
     * A null listener clears the slot; the tag is kept alongside it.
     */
    public void setDismissListener(DismissListener listener, int tag) {
        synchronized (this) {
            dismissListener = listener;
            dismissListenerTag = tag;
        }
    }
    public void setNumberPickListener(NumberPickListener listener, int tag) {
        synchronized (this) {
            numberPickListener = listener;
            numberPickListenerTag = tag;
        }
    }
    public void setWheelListener(WheelListener listener, int tag) {
        synchronized (this) {
            wheelListener = listener;
            wheelListenerTag = tag;
        }
    }

    /**
     * A separate inner class because the pick listener type is extended rather than implemented;
     * it only forwards to fireNumberPick.
     */
    private class OnPickListener extends NumberPicker.OnNumberPickListener {

        @Override
        public void onNumberPicked(int index, Number number) {
            fireNumberPick(index, number);
        }

    }
}
