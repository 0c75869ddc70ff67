/*
 * Loads a province, city and county list from a JSON file, either an app asset or a file path, and
 * builds an AddressPicker from it on the UI thread. The picker's pick, wheel and dismiss callbacks
 * are relayed to six listener slots, each stored with an int tag that is passed back on dispatch.
 * Calls run in order: create or init, then initAddress, which parses the data and posts the
 * picker's creation. The ready listener fires once the picker exists, and getPicker and the
 * setters need that picker. Each slot is written and read under the object's monitor and called
 * outside it, and an empty slot makes its fire method return 0.
 */
package hsh.anzh.picker;

import android.app.Activity;
import android.content.DialogInterface;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;

import hsh.Java.jb.PickerBase;
import hsh.anzh.jb.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AddressDialog extends PickerBase implements DialogInterface.OnDismissListener, AddressPicker.OnAddressPickListener,
        AddressPicker.OnWheelListener {
    /**
     * Each listener is paired with the tag given to its setter, and the pair is written and read
     * together under synchronized(this), so a fire method never sees a new listener with an old
     * tag.
     */
    private ReadyListener            readyListener;
    private int                      readyListenerTag;
    private ProvinceWheelListener    provinceWheelListener;
    private int                      provinceWheelListenerTag;
    private CityWheelListener        cityWheelListener;
    private int                      cityWheelListenerTag;
    private CountyWheelListener      countyWheelListener;
    private int                      countyWheelListenerTag;
    private AddressPickListener      addressPickListener;
    private int                      addressPickListenerTag;
    private DismissListener          dismissListener;
    private int                      dismissListenerTag;

    /**
     * Held weakly so the dialog does not keep the activity alive; createView builds nothing once
     * the activity has been collected.
     */
    private WeakReference<Activity> activityReference;
    protected boolean isAssets;
    protected String charset;
    protected String file;
    /**
     * Set by initAddress as soon as parsing succeeds, before the picker is built; getPicker
     * requires both this flag and a non-null addressPicker.
     */
    protected boolean isInitSuccess;
    /**
     * Assigned on the UI thread inside createView's Runnable and null until that has run.
     */
    protected AddressPicker addressPicker;

    /**
     * Leaves the activity and file unset; init must be called before initAddress, since createView
     * reads activityReference.
     */
    public AddressDialog() {
        super();
    }


    private AddressDialog(Activity activity, String file, String charset, boolean isAssets) {
        super();
        init(activity, file, charset, isAssets);
    }

    /**
     * Always reads from the app's assets: file is the asset path and charset the name of the text
     * encoding, for example "UTF-8".
     */
    public static AddressDialog create(Activity activity, String file, String charset) {
        return new AddressDialog(activity, file, charset, true);
    }

    /**
     * Returns at once; the picker is made by a Runnable posted to the UI thread, so addressPicker
     * may still be unset when initAddress returns.
     */
    void createView(ArrayList<Province> data) {
        final Activity activity = activityReference.get();
        if (activity != null) {
            // 在主线程中创建选择器
            AppUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If constructing or wiring the picker throws, the exception is caught here
                    // and the ready listener is not called.
                    try {
                        addressPicker = new AddressPicker(activity, data);
                        addressPicker.setOnDismissListener(AddressDialog.this);
                        addressPicker.setOnAddressPickListener(AddressDialog.this);
                        // Called only after addressPicker is assigned and its dismiss and pick
                        // listeners are attached, so a ready listener can use getPicker and the
                        // setters.
                        fireReady();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public AddressPicker getPicker() {
        if (isInitSuccess && addressPicker != null) {
            return addressPicker;
        }
        // Thrown both before initAddress has succeeded and after it has succeeded but before the
        // UI-thread Runnable has created the picker.
        throw new RuntimeException("地址数据未成功初始化,请先调用\"初始化地址数据()方法!\"");
    }

    /**
     * Only stores the arguments; nothing is read until initAddress runs.
     */
    void init(Activity activity, String file, String charset, boolean isAssets) {
        this.activityReference = new WeakReference<>(activity);
        this.file = file;
        this.isAssets = isAssets;
        this.charset = charset;
    }

    /**
     * Returns true once the file has been read and parsed. The picker itself is built later on the
     * UI thread. Only an IOException, such as a missing file or asset, a read error or an unknown
     * charset, sets false. Parse and other runtime exceptions propagate to the caller. Synchronized
     * so concurrent calls do not interleave.
     */
    public synchronized boolean initAddress() {
        // A fresh list is parsed on each call, and each successful call posts a new picker that
        // replaces addressPicker when it runs.
        ArrayList<Province> data = new ArrayList<>();
        try {
            if (isAssets) {
                // JSON.parseArray maps each array element to a Province; streamToString closes the
                // asset stream.
                data.addAll(JSON.parseArray(streamToString(AppUtils.getAssets().open(file), charset), Province.class));
            } else {
                data.addAll(JSON.parseArray(streamToString(new FileInputStream(new File(file)), charset), Province.class));
            }
            isInitSuccess = true;
            createView(data);
        } catch (IOException e) {
            e.printStackTrace();
            // Clears the flag even after an earlier success, so getPicker throws from then on
            // although the earlier picker object remains.
            isInitSuccess = false;
        }
        return isInitSuccess;
    }

    /**
     * Null levels are passed on as empty strings for both name and id; for example, a pick with a
     * province and a null city and county dispatches the province's name and id followed by four
     * empty strings.
     */
    @Override
    public void onAddressPicked(Province province, City city, County county) {
        fireAddressPick(province != null ? province.getAreaName() : "", province != null ? province.getAreaId() : "",
                city != null ? city.getAreaName() : "", city != null ? city.getAreaId() : "",
                county != null ? county.getAreaName() : "", county != null ? county.getAreaId() : "");
    }

    /**
     * Reached only after setWheelListenerEnabled(true) has registered this object with the picker;
     * a null city is passed on as an empty name and id.
     */
    @Override
    public void onCityWheeled(int index, City city) {
        fireCityWheel(index, city != null ? city.getAreaName() : "", city != null ? city.getAreaId() : "");
    }

    @Override
    public void onCountyWheeled(int index, County county) {
        fireCountyWheel(index, county != null ? county.getAreaName() : "", county != null ? county.getAreaId() : "");
    }

    /**
     * Registered on the picker in createView, so the dismiss listener is fired whenever the picker
     * reports a dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        fireDismiss();
    }

    @Override
    public void onProvinceWheeled(int index, Province province) {
        fireProvinceWheel(index, province != null ? province.getAreaName() : "", province != null ? province.getAreaId(): "");
    }

    /**
     * Like every setter below, this goes through getPicker and so throws a RuntimeException until
     * the picker is ready.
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
        // Passing null detaches this object, so the province, city and county wheel listeners stop
        // being reached even while they remain set.
        getPicker().setOnWheelListener(enabled ? this : null);
    }

    /**
     * Each listener receives the dialog and the tag it was set with, and its int result is
     * returned by the matching fire method.
     */
    public interface DismissListener {
        int dispatch(AddressDialog sender, int tag);
    }
    public interface ProvinceWheelListener {
        int dispatch(AddressDialog sender, int tag, int index, String item, String id);
    }
    public interface ReadyListener {
        int dispatch(AddressDialog sender, int tag);
    }
    public interface AddressPickListener {
        int dispatch(AddressDialog sender, int tag, String province, String provinceId,
                                  String city, String cityId, String county, String countyId);
    }
    public interface CountyWheelListener {
        int dispatch(AddressDialog sender, int tag, int index, String item, String id);
    }
    public interface CityWheelListener {
        int dispatch(AddressDialog sender, int tag, int index, String item, String id);
    }

    /**
     * Copies the listener and tag under the lock, then dispatches outside it, so the listener does
     * not run while holding this monitor; returns 0 when no listener is set. The other fire
     * methods follow the same steps.
     */
    public int fireProvinceWheel(int index, String item, String id) {
        ProvinceWheelListener listener;
        int tag;
        synchronized (this) {
            listener = provinceWheelListener;
            tag = provinceWheelListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, index, item, id) : 0;
    }
    public int fireCityWheel(int index, String item, String id) {
        CityWheelListener listener;
        int tag;
        synchronized (this) {
            listener = cityWheelListener;
            tag = cityWheelListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, index, item, id) : 0;
    }
    public int fireCountyWheel(int index, String item, String id) {
        CountyWheelListener listener;
        int tag;
        synchronized (this) {
            listener = countyWheelListener;
            tag = countyWheelListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, index, item, id) : 0;
    }
    public int fireReady() {
        ReadyListener listener;
        int tag;
        synchronized (this) {
            listener = readyListener;
            tag = readyListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag) : 0;
    }
    public int fireAddressPick(String province, String provinceId, String city, String cityId, String county, String countyId) {
        AddressPickListener listener;
        int tag;
        synchronized (this) {
            listener = addressPickListener;
            tag = addressPickListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag, province, provinceId, city, cityId, county, countyId) : 0;
    }
    public int fireDismiss() {
        DismissListener listener;
        int tag;
        synchronized (this) {
            listener = dismissListener;
            tag = dismissListenerTag;
        }
        return listener != null ? listener.dispatch(this, tag) : 0;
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

    /**
     * Shares the monitor with the synchronized initAddress, so a set call from another thread
     * waits while the file is being read.
     */
    public void setReadyListener(ReadyListener listener, int tag) {
        synchronized (this) {
            readyListener = listener;
            readyListenerTag = tag;
        }
    }
    public void setProvinceWheelListener(ProvinceWheelListener listener, int tag) {
        synchronized (this) {
            provinceWheelListener = listener;
            provinceWheelListenerTag = tag;
        }
    }
    public void setCityWheelListener(CityWheelListener listener, int tag) {
        synchronized (this) {
            cityWheelListener = listener;
            cityWheelListenerTag = tag;
        }
    }
    public void  setCountyWheelListener(CountyWheelListener listener, int tag) {
        synchronized (this) {
            countyWheelListener = listener;
            countyWheelListenerTag = tag;
        }
    }

    public void setAddressPickListener(AddressPickListener listener, int tag) {
        synchronized (this) {
            addressPickListener = listener;
            addressPickListenerTag = tag;
        }
    }

    /**
     * Reads line by line and appends "\n" after each line. Line endings therefore become "\n", and
     * a trailing newline is always added: "a\r\nb" becomes "a\nb\n". The reader and the stream are
     * closed in every case; a read error or an unknown charset is thrown to the caller.
     */
    String streamToString(InputStream is, String charset) throws IOException {
        String line;
        StringBuilder builder = new StringBuilder();
        // The stream is declared as a resource of its own, so it is closed even when the reader
        // cannot be created, as when charset names an unsupported encoding.
        try (InputStream in = is; BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset))) {
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
        }
        return builder.toString();
    }
}
