/*
 * Shows a SinglePicker over a fixed list of strings and forwards its item pick, wheel and dismiss
 * callbacks to three listener slots, each stored with an int tag that is handed back on dispatch.
 * create builds the picker at once from an array and wires pick and dismiss to this object. Wheel
 * callbacks reach fireWheel only after setWheelListenerEnabled(true). Slots are written and read
 * under the object's monitor and called outside it, and each fire method returns the listener's
 * int, or 0 when none is set.
 */
package hsh.anzh.picker;

import android.app.Activity;
import android.content.DialogInterface;

import cn.qqtheme.framework.picker.SinglePicker;

import hsh.Java.jb.PickerBase;

import java.util.Arrays;
import java.util.List;

public class SinglePickerDialog extends PickerBase implements DialogInterface.OnDismissListener, SinglePicker.OnWheelListener<String>,
        SinglePicker.OnItemPickListener<String> {
    private WheelListener     wheelListener;
    private int               wheelListenerTag;
    private ItemPickListener  itemPickListener;
    private int               itemPickListenerTag;
    private DismissListener   dismissListener;
    private int               dismissListenerTag;

    protected SinglePicker<String> singlePicker;

    /**
     * Leaves singlePicker unset; init must run before any setter, since they all go through
     * getPicker.
     */
    public SinglePickerDialog() {
        super();
    }

    private SinglePickerDialog(Activity activity, List<String> items) {
        super();
        init(activity, items);
    }
    private SinglePickerDialog(Activity activity, String[] items) {
        // Arrays.asList gives a fixed-size list backed by the caller's array rather than a
        // separate copy.
        this(activity, Arrays.asList(items));
    }

    public static SinglePickerDialog create(Activity activity, String[] items) {
        return new SinglePickerDialog(activity, items);
    }

    /**
     * Returns the raw type, so callers get an unchecked SinglePicker; it is null if init has not
     * run.
     */
    public SinglePicker getPicker() {
        return singlePicker;
    }

    /**
     * Dismiss and item picks are routed to this object here; wheel events are not hooked up until
     * setWheelListenerEnabled(true).
     */
    void init(Activity activity, List<String> items) {
        singlePicker = new SinglePicker<>(activity, items);
        singlePicker.setOnDismissListener(this);
        singlePicker.setOnItemPickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fireDismiss();
    }

    /**
     * The index and item are forwarded unchanged to firePickItem.
     */
    @Override
    public void onItemPicked(int index, String item) {
        firePickItem(index, item);
    }

    @Override
    public void onWheeled(int index, String item) {
        fireWheel(index, item);
    }

    public interface WheelListener {
        int dispatch(SinglePickerDialog sender, int tag, int index, String value);
    }
    public interface ItemPickListener {
        int dispatch(SinglePickerDialog sender, int tag, int index, String item);
    }
    public interface DismissListener {
        int dispatch(SinglePickerDialog sender, int tag);
    }

    /**
     * Each setter goes through getPicker, so all of them need init to have run.
     */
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
        // Null detaches this object, so a set WheelListener stops being called.
        getPicker().setOnWheelListener(enabled ? this : null);
    }

    /**
     * Copies the listener and tag under the lock, then calls the listener outside it; returns 0
     * when no listener is set. firePickItem and fireWheel follow the same steps.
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
    public int firePickItem(int index, java.lang.String item) {
        ItemPickListener listener;
        int tag;
        synchronized (this) {
            listener = itemPickListener;
            tag = itemPickListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, index, item) : 0;
    }
    public int fireWheel(int index, java.lang.String value) {
        WheelListener listener;
        int tag;
        synchronized (this) {
            listener = wheelListener;
            tag = wheelListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, index, value) : 0;
    }

    /**
     * A null listener clears the slot; the tag is stored alongside it either way.
     */
    public void setDismissListener(DismissListener listener, int tag) {
        synchronized (this) {
            dismissListener = listener;
            dismissListenerTag = tag;
        }
    }
    public void setItemPickListener(ItemPickListener listener, int tag) {
        synchronized (this) {
            itemPickListener = listener;
            itemPickListenerTag = tag;
        }
    }
    public void setWheelListener(WheelListener listener, int tag) {
        synchronized (this) {
            wheelListener = listener;
            wheelListenerTag = tag;
        }
    }

}
