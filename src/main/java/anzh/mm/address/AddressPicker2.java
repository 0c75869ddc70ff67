/*
 * Shows a province/city/county selection dialog and relays its events to listeners registered on
 * this object. The first showPicker call creates the dialog from "wm_city.json", attaches adapters
 * that route each dialog callback into the on* methods, and starts a task whose listener calls
 * initAddress. When the dialog reports ready with tag 1, configurePicker styles it, sets loaded,
 * shows it once and sets initialized; after that, showPicker only shows it again. Listener and tag
 * pairs are written and read under this object's monitor, and each notify* method calls its
 * listener outside that lock.
 */
package anzh.mm.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import hsh.Java.jb.TaskThread;
import hsh.anzh.jb.SystemUtils;
import hsh.anzh.picker.AddressDialog;

/**
 * Wraps the picker and forwards each of its callbacks to one optional listener. Every listener
 * gets back the int it was registered with as tag.
 */
public class AddressPicker2 {

    /**
     * 初始化完成
     */
    public interface InitListener {
        /**
         * The int a listener returns is handed back by the matching notify* method, but the on*
         * callbacks ignore it and always return 0 to the dialog.
         */
        int dispatch(AddressPicker2 picker, int tag);
    }

    /**
     * 初始化完成后显示
     */
    public interface ShowListener {
        int dispatch(AddressPicker2 picker, int tag);
    }

    /**
     * 选择省
     */
    public interface ProvinceListener {
        int dispatch(AddressPicker2 picker, int tag, int position, String title, String id);
    }

    /**
     * 选择市
     */
    public interface CityListener {
        int dispatch(AddressPicker2 picker, int tag, int position, String title, String id);
    }

    /**
     * 选择区/县
     */
    public interface CountyListener {
        int dispatch(AddressPicker2 picker, int tag, int position, String title, String id);
    }

    /**
     * 完成选择
     */
    public interface AddressListener {
        int dispatch(AddressPicker2 picker, int tag, String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId);
    }

    /**
     * Reached through notifyDismiss each time the dialog reports a dismissal, with the tag given
     * to setDismissListener.
     */
    public interface DismissListener {
        int dispatch(AddressPicker2 picker, int tag);
    }

    /**
     * Null until the first showPicker call; the adapters and the load task all reach the dialog
     * through this field.
     */
    protected AddressDialog picker;

    /**
     * Set true only in configurePicker, after the first automatic show; once true, showPicker
     * stops creating dialogs.
     */
    protected boolean initialized = false;
    /**
     * Set true when the ready callback configures the dialog; nothing in this class sets it back
     * to false.
     */
    protected boolean loaded = false;

    /**
     * The context must be an Activity, because it is cast for AddressDialog.create; any other
     * Context throws ClassCastException. Until the ready callback has set initialized, each call
     * builds a new dialog, registers every adapter again and starts another load task.
     */
    public void showPicker(Context context) {
        if (initialized) {
            if (loaded) {
                picker.getPicker().show();
                notifyShow();
            } else {
                SystemUtils.warn("省市县选择器 还没有初始化完毕，不能显示。");
            }
            return;
        }
        initialized = false;
        // Replaces any dialog held from an earlier call that had not yet reported ready.
        picker = AddressDialog.create((Activity) context, "wm_city.json", "UTF-8");
        // The 1 passed with each registration matches the tag == 1 check in configurePicker.
        picker.setReadyListener(new AddressDialog.ReadyListener() {
            @Override
            public int dispatch(AddressDialog dialog, int tag) {
                return configurePicker(dialog, tag);
            }
        }, 1);

        picker.setCountyWheelListener(new AddressDialog.CountyWheelListener() {
            @Override
            public int dispatch(AddressDialog dialog, int tag, int countyPosition, String countyTitle, String countyId) {
                return onProvinceSelected(dialog, tag, countyPosition, countyTitle, countyId);
            }
        }, 1);
        picker.setCityWheelListener(new AddressDialog.CityWheelListener() {
            @Override
            public int dispatch(AddressDialog dialog, int tag, int cityPosition, String cityTitle, String cityId) {
                return onCitySelected(dialog, tag, cityPosition, cityTitle, cityId);
            }
        }, 1);
        picker.setProvinceWheelListener(new AddressDialog.ProvinceWheelListener() {
            @Override
            public int dispatch(AddressDialog dialog, int tag, int provincePosition, String provinceTitle, String provinceId) {
                return onCountySelected(dialog, tag, provincePosition, provinceTitle, provinceId);
            }
        }, 1);
        picker.setAddressPickListener(new AddressDialog.AddressPickListener() {
            @Override
            public int dispatch(AddressDialog dialog, int tag, String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId) {
                return onAddressSelected(dialog, tag, provinceTitle, provinceId, cityTitle, cityId, countyTitle, countyId);
            }
        }, 1);
        picker.setDismissListener(new AddressDialog.DismissListener() {
            @Override
            public int dispatch(AddressDialog dialog, int tag) {
                return onDismiss(dialog, tag);
            }
        }, 1);
        // initAddress is not called here directly but from this task's listener; the 0 tag is
        // never checked.
        TaskThread loadTask = new TaskThread();
        loadTask.setTaskListener(new TaskThread.TaskListener() {
            @Override
            public int dispatch(TaskThread task, int tag, Object arg1, Object arg2) {
                return onAddressDataLoaded(task, tag, arg1, arg2);
            }
        }, 0);
        loadTask.start(null, null);
    }


    /**
     * tag, arg1 and arg2 are ignored; initAddress runs on every start of the task.
     */
    protected int onAddressDataLoaded(TaskThread task, int tag, Object arg1, Object arg2) {
        picker.initAddress();
        return 0;
    }

    /**
     * Styles the wheels (no cycling, offset 3, black text, visible dividers at ratio 1.0, auto-fit
     * text) and sets the title before the first show, so the dialog is never displayed unstyled.
     * loaded is set and the init listener notified before the show, so an init listener already
     * sees loaded as true.
     */
    protected int configurePicker(AddressDialog dialog, int tag) {
        // Any other tag leaves the picker unconfigured and loaded unchanged.
        if (tag == 1) {
            dialog.setWheelListenerEnabled(true);
            dialog.setTextSizeAutoFit(true);
            dialog.setUseWeight(true);
            dialog.setCycleDisable(true);
            dialog.setOffset(3);
            dialog.setDividerRatio(1.0);
            dialog.setDividerVisible(true);
            dialog.setTextColor(Color.BLACK);

            dialog.setTitle("请选择");
            loaded = true;
            notifyInit();

            // On the first ready callback initialized is still false, so the dialog shows
            // automatically once; a later ready callback with tag 1 restyles it and notifies init
            // again but does not show it.
            if (!initialized) {
                dialog.getPicker().show();
                notifyShow();
                initialized = true;
            }
        }
        return 0;
    }

    /**
     * Every notify* method follows this pattern: the listener and its tag are read together under
     * the monitor, so a concurrent set* call cannot pair one listener with another's tag, and the
     * listener then runs without the lock held. The listener's result is returned, or 0 when none
     * is registered.
     */
    public int notifyInit() {
        InitListener listener;
        int tag;
        synchronized (this) {
            listener = initListener;
            tag = initListenerTag;
        }
        if (listener != null) {
            return listener.dispatch(this, tag);
        } else
            return 0;
    }

    /**
     * Each wheel handler passes position, title and id through unchanged and drops the dialog and
     * its tag.
     */
    protected int onProvinceSelected(AddressDialog dialog, int tag, int countyPosition, String countyTitle, String countyId) {
        notifyProvinceSelected(countyPosition, countyTitle, countyId);
        return 0;
    }

    protected int onCitySelected(AddressDialog dialog, int tag, int cityPosition, String cityTitle, String cityId) {
        notifyCitySelected(cityPosition, cityTitle, cityId);
        return 0;
    }

    protected int onCountySelected(AddressDialog dialog, int tag, int provincePosition, String provinceTitle, String provinceId) {
        notifyCountySelected(provincePosition, provinceTitle, provinceId);
        return 0;
    }

    /**
     * The six strings reach notifyAddressSelected in the order they arrive.
     */
    protected int onAddressSelected(AddressDialog dialog, int tag, String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId) {
        notifyAddressSelected(provinceTitle, provinceId, cityTitle, cityId, countyTitle, countyId);
        return 0;
    }

    protected int onDismiss(AddressDialog dialog, int tag) {
        notifyDismiss();
        return 0;
    }

    /**
     * Called from showPicker for a repeat show and from configurePicker for the first automatic
     * one, so the show listener fires once per display.
     */
    public int notifyShow() {
        ShowListener listener;
        int tag;
        synchronized (this) {
            listener = showListener;
            tag = showListenerTag;
        }
        if (listener != null) {
            return listener.dispatch(this, tag);
        } else
            return 0;
    }

    public int notifyProvinceSelected(int countyPosition, String countyTitle, String countyId) {
        ProvinceListener listener;
        int tag;
        synchronized (this) {
            listener = provinceListener;
            tag = provinceListenerTag;
        }
        if (listener != null) {
            return listener.dispatch(this, tag, countyPosition, countyTitle, countyId);
        } else
            return 0;
    }

    public int notifyCitySelected(int cityPosition, String cityTitle, String cityId) {
        CityListener listener;
        int tag;
        synchronized (this) {
            listener = cityListener;
            tag = cityListenerTag;
        }
        if (listener != null) {
            return listener.dispatch(this, tag, cityPosition, cityTitle, cityId);
        } else
            return 0;
    }

    public int notifyCountySelected(int provincePosition, String provinceTitle, String provinceId) {
        CountyListener listener;
        int tag;
        synchronized (this) {
            listener = countyListener;
            tag = countyListenerTag;
        }
        if (listener != null) {
            return listener.dispatch(this, tag, provincePosition, provinceTitle, provinceId);
        } else
            return 0;

    }

    public int notifyAddressSelected(String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId) {
        AddressListener listener;
        int tag;
        synchronized (this) {
            listener = addressListener;
            tag = addressListenerTag;
        }
        if (listener != null) {
            return listener.dispatch(this, tag, provinceTitle, provinceId, cityTitle, cityId, countyTitle, countyId);
        } else
            return 0;
    }

    public int notifyDismiss() {
        DismissListener listener;
        int tag;
        synchronized (this) {
            listener = dismissListener;
            tag = dismissListenerTag;
        }
        if (listener != null) {
            return listener.dispatch(this, tag);
        } else
            return 0;
    }

    //** Internal: fields and listener apis. *//
    private InitListener initListener;
    /**
     * Each listener is stored next to the tag it was registered with; all fourteen fields are
     * guarded by this object's monitor.
     */
    private int initListenerTag;
    private ShowListener showListener;
    private int showListenerTag;
    private ProvinceListener provinceListener;
    private int provinceListenerTag;
    private CityListener cityListener;
    private int cityListenerTag;
    private CountyListener countyListener;
    private int countyListenerTag;
    private AddressListener addressListener;
    private int addressListenerTag;
    private DismissListener dismissListener;
    private int dismissListenerTag;

    /**
     * Replaces any earlier init listener; passing null stops init notifications, since notifyInit
     * then returns 0.
     */
    public void setInitListener(InitListener listener, int tag) {
        synchronized (this) {
            initListener = listener;
            initListenerTag = tag;
        }
    }

    public void setShowListener(ShowListener listener, int tag) {
        synchronized (this) {
            showListener = listener;
            showListenerTag = tag;
        }
    }

    public void setProvinceListener(ProvinceListener listener, int tag) {
        synchronized (this) {
            provinceListener = listener;
            provinceListenerTag = tag;
        }
    }

    public void setCityListener(CityListener listener, int tag) {
        synchronized (this) {
            cityListener = listener;
            cityListenerTag = tag;
        }
    }

    public void setCountyListener(CountyListener listener, int tag) {
        synchronized (this) {
            countyListener = listener;
            countyListenerTag = tag;
        }
    }

    public void setAddressListener(AddressListener listener, int tag) {
        synchronized (this) {
            addressListener = listener;
            addressListenerTag = tag;
        }
    }

    /**
     * Like the other setters, this works before or after showPicker: the adapters read the current
     * listener on every event, so a change takes effect at the next dismissal.
     */
    public void setDismissListener(DismissListener listener, int tag) {
        synchronized (this) {
            dismissListener = listener;
            dismissListenerTag = tag;
        }
    }
}
