package anzh.mm.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import hsh.Java.jb.TaskThread;
import hsh.anzh.jb.SystemUtils;
import hsh.anzh.picker.AddressDialog;

/**
 * Wraps the picker and forwards each of its callbacks to one optional listener. Every listener
 * gets back the int it was registered with as selectedIndex.
 */
public class AddressPicker2 {

    /**
     * 初始化完成
     */
    public interface InitListener {
        int dispatch(AddressPicker2 picker, int selectedIndex);
    }

    /**
     * 初始化完成后显示
     */
    public interface ShowListener {
        int dispatch(AddressPicker2 picker, int selectedIndex);
    }

    /**
     * 选择省
     */
    public interface ProvinceListener {
        int dispatch(AddressPicker2 picker, int selectedIndex, int countyPosition, String countyTitle, String countyId);
    }

    /**
     * 选择市
     */
    public interface CityListener {
        int dispatch(AddressPicker2 picker, int selectedIndex, int countyPosition, String countyTitle, String countyId);
    }

    /**
     * 选择区/县
     */
    public interface CountyListener {
        int dispatch(AddressPicker2 picker, int selectedIndex, int countyPosition, String countyTitle, String countyId);
    }

    /**
     * 完成选择
     */
    public interface AddressListener {
        int dispatch(AddressPicker2 picker, int selectedIndex, String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId);
    }

    public interface DismissListener {
        int dispatch(AddressPicker2 picker, int selectedIndex);
    }

    protected AddressDialog picker;

    protected boolean initialized = false;
    protected boolean loaded = false;

    public void showPicker(Context context) {
        // With initialized set, the existing picker is reused. It is shown only once
        // configurePicker has set loaded; otherwise a message is reported and nothing is shown.
        if (initialized) {
            if (loaded) {
                picker.getPicker().show();
                notifyShow();
            } else {
                SystemUtils.warn("省市县选择器 还没有初始化完毕，不能显示。");
            }
            return;
        }
        // Otherwise a fresh picker is built from wm_city.json in UTF-8, replacing any earlier one
        // held in the field.
        initialized = false;
        // context must be an Activity because it is cast here; any other Context throws
        // ClassCastException.
        picker = AddressDialog.create((Activity) context, "wm_city.json", "UTF-8");
        // The 1 passed with each registration matches the data1 == 1 check in configurePicker.
        picker.setReadyListener(new AddressDialog.ReadyListener() {
            @Override
            public int dispatch(AddressDialog dialog, int data1) {
                return configurePicker(dialog, data1);
            }
        }, 1);

        picker.setCountyWheelListener(new AddressDialog.CountyWheelListener() {
            @Override
            public int dispatch(AddressDialog dialog, int data1, int countyPosition, String countyTitle, String countyId) {
                return onProvinceSelected(dialog, data1, countyPosition, countyTitle, countyId);
            }
        }, 1);
        picker.setCityWheelListener(new AddressDialog.CityWheelListener() {
            @Override
            public int dispatch(AddressDialog dialog, int data1, int cityPosition, String cityTitle, String cityId) {
                return onCitySelected(dialog, data1, cityPosition, cityTitle, cityId);
            }
        }, 1);
        picker.setProvinceWheelListener(new AddressDialog.ProvinceWheelListener() {
            @Override
            public int dispatch(AddressDialog dialog, int data1, int provincePosition, String provinceTitle, String provinceId) {
                return onCountySelected(dialog, data1, provincePosition, provinceTitle, provinceId);
            }
        }, 1);
        picker.setAddressPickListener(new AddressDialog.AddressPickListener() {
            @Override
            public int dispatch(AddressDialog dialog, int data1, String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId) {
                return onAddressSelected(dialog, data1, provinceTitle, provinceId, cityTitle, cityId, countyTitle, countyId);
            }
        }, 1);
        picker.setDismissListener(new AddressDialog.DismissListener() {
            @Override
            public int dispatch(AddressDialog dialog, int data1) {
                return onDismiss(dialog, data1);
            }
        }, 1);
        // All picker callbacks are registered above before this starts, so anything fired after
        // initAddress already has a handler.
        TaskThread updater = new TaskThread();
        updater.setTaskListener(new TaskThread.TaskListener() {
            @Override
            public int dispatch(TaskThread p, int result, Object resultObject, Object tag) {
                return onAddressDataLoaded(p, result, resultObject, tag);
            }
        }, 0);
        updater.start(null, null);
    }


    /**
     * result, resultObject and tag are ignored; initAddress runs on every completion.
     */
    protected int onAddressDataLoaded(TaskThread p, int result, Object resultObject, Object tag) {
        picker.initAddress();
        return 0;
    }

    protected int configurePicker(AddressDialog dialog, int data1) {
        // Any other data1 leaves the picker unconfigured and loaded unchanged.
        if (data1 == 1) {
            dialog.setWheelListenerEnabled(true);
            dialog.setTextSizeAutoFit(true);
            dialog.setUseWeight(true);
            dialog.setCycleDisable(true);
            dialog.setOffset(3);
            dialog.setDividerRatio(1.0);
            dialog.setDividerVisible(true);
            dialog.setTextColor(Color.BLACK);

            dialog.setTitle("请选择");
            // loaded is set before the init listener runs, so the listener sees the finished
            // state.
            loaded = true;
            notifyInit();

            // Only the first-setup path shows here. The reuse path in showPicker shows and
            // notifies on its own, so Show is not reported twice. On this path Init is always
            // notified before Show.
            if (!initialized) {
                dialog.getPicker().show();
                notifyShow();
                initialized = true;
            }
        }
        return 0;
    }

    /**
     * Listener and tag are read together under the lock, then the listener runs outside it, so a
     * listener may call the setters without blocking. Returns 0 when no listener is set.
     */
    public int notifyInit() {
        InitListener l;
        int d1;
        synchronized (this) {
            l = initListener;
            d1 = initListenerTag;
        }
        if (l != null) {
            return l.dispatch(this, d1);
        } else
            return 0;
    }

    /**
     * The listener's return value is dropped and the wrapped picker always gets 0. The same holds
     * for the other on-handlers.
     */
    protected int onProvinceSelected(AddressDialog dialog, int data1, int countyPosition, String countyTitle, String countyId) {
        notifyProvinceSelected(countyPosition, countyTitle, countyId);
        return 0;
    }

    protected int onCitySelected(AddressDialog dialog, int data1, int cityPosition, String cityTitle, String cityId) {
        notifyCitySelected(cityPosition, cityTitle, cityId);
        return 0;
    }

    protected int onCountySelected(AddressDialog dialog, int data1, int provincePosition, String provinceTitle, String provinceId) {
        notifyCountySelected(provincePosition, provinceTitle, provinceId);
        return 0;
    }

    protected int onAddressSelected(AddressDialog dialog, int data1, String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId) {
        notifyAddressSelected(provinceTitle, provinceId, cityTitle, cityId, countyTitle, countyId);
        return 0;
    }

    protected int onDismiss(AddressDialog dialog, int data1) {
        notifyDismiss();
        return 0;
    }

    public int notifyShow() {
        ShowListener l;
        int d1;
        synchronized (this) {
            l = showListener;
            d1 = showListenerTag;
        }
        if (l != null) {
            return l.dispatch(this, d1);
        } else
            return 0;
    }

    public int notifyProvinceSelected(int countyPosition, String countyTitle, String countyId) {
        ProvinceListener l;
        int d1;
        synchronized (this) {
            l = provinceListener;
            d1 = provinceListenerTag;
        }
        if (l != null) {
            return l.dispatch(this, d1, countyPosition, countyTitle, countyId);
        } else
            return 0;
    }

    public int notifyCitySelected(int cityPosition, String cityTitle, String cityId) {
        CityListener l;
        int d1;
        synchronized (this) {
            l = cityListener;
            d1 = cityListenerTag;
        }
        if (l != null) {
            return l.dispatch(this, d1, cityPosition, cityTitle, cityId);
        } else
            return 0;
    }

    public int notifyCountySelected(int provincePosition, String provinceTitle, String provinceId) {
        CountyListener l;
        int d1;
        synchronized (this) {
            l = countyListener;
            d1 = countyListenerTag;
        }
        if (l != null) {
            return l.dispatch(this, d1, provincePosition, provinceTitle, provinceId);
        } else
            return 0;

    }

    public int notifyAddressSelected(String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId) {
        AddressListener l;
        int d1;
        synchronized (this) {
            l = addressListener;
            d1 = addressListenerTag;
        }
        if (l != null) {
            return l.dispatch(this, d1, provinceTitle, provinceId, cityTitle, cityId, countyTitle, countyId);
        } else
            return 0;
    }

    public int notifyDismiss() {
        DismissListener l;
        int d1;
        synchronized (this) {
            l = dismissListener;
            d1 = dismissListenerTag;
        }
        if (l != null) {
            return l.dispatch(this, d1);
        } else
            return 0;
    }

    //** Internal: fields and listener apis. *//
    private InitListener initListener;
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
     * Listener and tag are replaced as one pair under the lock, so a notify never pairs one
     * listener with another's tag. Passing null removes the listener.
     */
    public void setInitListener(InitListener l, int data1) {
        synchronized (this) {
            initListener = l;
            initListenerTag = data1;
        }
    }

    public void setShowListener(ShowListener l, int data1) {
        synchronized (this) {
            showListener = l;
            showListenerTag = data1;
        }
    }

    public void setProvinceListener(ProvinceListener l, int data1) {
        synchronized (this) {
            provinceListener = l;
            provinceListenerTag = data1;
        }
    }

    public void setCityListener(CityListener l, int data1) {
        synchronized (this) {
            cityListener = l;
            cityListenerTag = data1;
        }
    }

    public void setCountyListener(CountyListener l, int data1) {
        synchronized (this) {
            countyListener = l;
            countyListenerTag = data1;
        }
    }

    public void setAddressListener(AddressListener l, int data1) {
        synchronized (this) {
            addressListener = l;
            addressListenerTag = data1;
        }
    }

    public void setDismissListener(DismissListener l, int data1) {
        synchronized (this) {
            dismissListener = l;
            dismissListenerTag = data1;
        }
    }
}
