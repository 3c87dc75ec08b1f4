/*
 * Fills a ReportBuilder with app, device, network, user, location, sensor, locale and extra data,
 * after first giving the builder and channel to each queued SnapshotCallback. collect queues a
 * callback and runs a report whose builder is not kept, so it serves to notify callbacks; flush
 * runs a report and writes it as a JSON file. App, device and network info are built on first use
 * and reused, while a pending session goes into one report and is cleared. Both collect and flush
 * are gated by the enabled flag, which the constructor turns on and stop turns off.
 */
package com.lanvafen.v8launcher;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data collector, put data to {@link ReportBuilder}. This class DOES NOT
 * sub-class any class.
 */
public class SnapshotStore implements SnapshotCollector {

    /**
     * Pending snapshot callbacks.
     */
    private List listeners = new ArrayList();

    /**
     * Set by setSession, moved into at most one report by reportTo and then set back to null; also
     * counted by pendingCount.
     */
    private Session session = null;

    /**
     * Created and filled on the first getAppInfo call and returned unchanged afterwards;
     * deviceInfo and networkInfo below follow the same pattern.
     */
    private AppInfo appInfo = null;

    private DeviceInfo deviceInfo = null;

    private NetworkInfo networkInfo = null;

    private Context context = null;

    /**
     * Snapshots are on from the start until stop().
     */
    private SnapshotPreferences preferences;

    public SnapshotStore(Context context) {
        this.context = context;
        preferences = new SnapshotPreferences(context);
        // SnapshotPreferences starts with enabled false, so this is what lets collect and flush do
        // work until stop is called.
        preferences.setEnabled(true);
    }

    @Override
    public void collect(SnapshotCallback callback) {
        // When disabled the callback is dropped rather than queued, so it is never called.
        if(preferences.isEnabled()) {
            addListener(callback);
            // reportTo drains every queued callback, this one included, on the calling thread; the
            // builder itself is then discarded.
            reportTo(new ReportBuilder());
        }
    }

    /**
     * Builds a report and keeps it as JSON in the files folder "snapshots". Nothing is kept when
     * nothing was built.
     */
    @Override
    public void flush() {
        if(!preferences.isEnabled()) {
            return;
        }
        ReportBuilder builder = new ReportBuilder();
        reportTo(builder);
        // reportTo sets nothing on the builder when the channel is null; whether anything counts
        // as built is left to isEmpty, and an empty builder writes no file.
        if(builder.isEmpty()) {
            return;
        }
        try {
            File dir = new File(context.getFilesDir(), "snapshots");
            dir.mkdirs();
            // createTempFile gives each flush a fresh report*.json name in files/snapshots, so
            // earlier reports are not overwritten; if the folder is missing it throws and the
            // catch below handles it.
            FileOutputStream out = new FileOutputStream(File.createTempFile("report", ".json", dir));
            out.write(builder.toJson().getBytes("UTF-8"));
            out.close();
        } catch(IOException e) {
            // Any I/O failure is only printed: the report is lost and flush does not throw.
            e.printStackTrace();
        }
    }

    public void stop() {
        // Queued callbacks stay in the list; collect and flush stop draining them, though a direct
        // reportTo call still would.
        preferences.setEnabled(false);
    }

    /**
     * 填充APP信息
     * 
     * @param context
     *            安卓上下文
     */
    private void fillAppInfo(Context context) {
        // All setters share one try, so an exception at any step, such as parseInt on a
        // non-numeric version code, skips the rest while the partly filled appInfo stays cached.
        try {
            appInfo.setAppKey(Config.getAppKey(context));
            appInfo.setChannel(Config.getChannel(context));

            if(Config.wrapperType != null && Config.wrapperVersion != null) {
                appInfo.setWrapperType(Config.wrapperType);
                appInfo.setWrapperVersion(Config.wrapperVersion);
            }

            appInfo.setPackageName(DeviceUtils.getPackageName(context));
            appInfo.setPlatform(Platform.ANDROID);
            appInfo.setSdkVersion("5.6.1");
            appInfo.setVersionName(DeviceUtils.getVersionName(context));
            appInfo.setVersionCode(Integer.parseInt(DeviceUtils
                    .getVersionCode(context)));

            appInfo.setSdkType(Config.sdkType);

            appInfo.setReportMode(Config.getReportMode());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充设备信息(设备厂商,设备型号...)
     * 
     * @param context
     *            安卓上下文
     */
    private void fillDeviceInfo(Context context) {
        try {
            deviceInfo.setCpu(DeviceUtils.getCpu());
            deviceInfo.setDeviceId(DeviceUtils.getDeviceId(context));
            deviceInfo.setMacAddress(DeviceUtils.getMacAddress(context));
            deviceInfo.setAndroidId(DeviceUtils.getAndroidId(context));
            deviceInfo.setModel(Build.MODEL);
            deviceInfo.setOsName("Android");
            deviceInfo.setOsVersion(Build.VERSION.RELEASE);

            int[] screen = DeviceUtils.getResolution(context);
            if(screen != null) {
                // ScreenSize receives element 1 before element 0, the reverse of the array's
                // order.
                deviceInfo.setResolution(new ScreenSize(screen[1], screen[0]));
            }

            if(Config.deviceExtraKey != null && Config.deviceExtraValue != null) {
            }

            deviceInfo.setBoard(Build.BOARD);
            deviceInfo.setBrand(Build.BRAND);
            deviceInfo.setBuildTime(Build.TIME);
            deviceInfo.setManufacturer(Build.MANUFACTURER);
            deviceInfo.setBuildId(Build.ID);
            deviceInfo.setDevice(Build.DEVICE);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充网络信息
     * 
     * @param context
     *            安卓上下文
     */
    private void fillNetworkInfo(Context context) {
        try {

            // result needs at least two elements; a shorter array throws here, leaving networkInfo
            // partly filled but cached.
            String[] result = DeviceUtils.getAccessInfo(context);

            // Only the exact strings Wi-Fi and 2G/3G map to known types; anything else, null
            // included, becomes unknown.
            if("Wi-Fi".equals(result[0])) {
                networkInfo.setAccessType(AccessType.ACCESS_TYPE_WIFI);
            } else if("2G/3G".equals(result[0])) {
                networkInfo.setAccessType(AccessType.ACCESS_TYPE_2G_3G);
            } else {
                networkInfo.setAccessType(AccessType.ACCESS_TYPE_UNKNOWN);
            }

            // An empty subtype is skipped, but a null one is stored, since the equals call returns
            // false for null.
            if(!"".equals(result[1])) {
                networkInfo.setAccessSubtype(result[1]);
            }

            networkInfo.setSimOperator(DeviceUtils.getSimOperator(context));

            String[] carrier = DeviceUtils.getCarrierInfo(context);

            networkInfo.setCarrierCode(carrier[0]);
            networkInfo.setCarrierName(carrier[1]);
            networkInfo.setTimezone(DeviceUtils.getTimezone(context));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets count of pending reports.
     * 
     * @return {@link Integer}
     */
    public synchronized int pendingCount() {
        // Queued callbacks plus one for a waiting session: two callbacks and a session give 3.
        int count = listeners.size();
        if(session != null) {
            count++;
        }
        return count;
    }

    /**
     * Sets session data to internal buffer.
     * 
     * @param session
     *            {@link Session}
     */
    public synchronized void setSession(Session session) {
        this.session = session;
    }

    /**
     * Builds all data by internal data buffer.
     * 
     * @param build
     *            {@link ReportBuilder}
     */
    public void reportTo(ReportBuilder build) {
        // 获取渠道信息
        String channel = ChannelUtils.getChannel(context);
        // A null channel aborts the whole report: callbacks stay queued, the session is kept and
        // nothing is set on the builder.
        if(channel == null) {
            return;
        }

        // Holding the lock from the first callback through clear keeps addListener from inserting
        // a callback that would be cleared without being called.
        synchronized(this) {
            // A new ReportPolicy is checked on each report; when sessions are not enabled the
            // session stays for a later report.
            if(session != null && new ReportPolicy(context).isSessionEnabled()) {
                build.setSession(session);
                session = null;
            }

            for(Iterator iter = listeners.iterator(); iter.hasNext();) {
                SnapshotCallback callback = (SnapshotCallback) iter
                        .next();
                // Callbacks run in the order added, on the caller's thread, with the store's lock
                // held; a callback added twice is called twice.
                callback.onSnapshot(build, channel);
            }
            listeners.clear();
        }

        build.setAppInfo(getAppInfo());
        build.setDeviceInfo(getDeviceInfo());
        build.setNetworkInfo(getNetworkInfo());
        build.setUserInfo(getUserInfo());
        build.setLocationInfo(getLocationInfo());
        build.setSensorInfo(getSensorInfo());
        build.setLocaleInfo(getLocaleInfo());
        build.setExtras(getExtras());
    }

    /**
     * Adds a {@link SnapshotCallback} listener for collecting event snapshot
     * data.
     * <p>
     * Once snapshot is collected, the listener is removed.
     * 
     * @param callback
     *            {@link SnapshotCallback}
     */
    public synchronized void addListener(SnapshotCallback callback) {
        listeners.add(callback);
    }

    /**
     * Application general data.
     * 
     * @return {@link AppInfo}
     */
    public synchronized AppInfo getAppInfo() {
        // The field is assigned before filling, so a fill that throws partway is not retried on
        // later calls.
        if(appInfo == null) {
            appInfo = new AppInfo();
            fillAppInfo(context);
        }
        return appInfo;
    }

    /**
     * Device general data.
     * 
     * @return {@link DeviceInfo}
     */
    public synchronized DeviceInfo getDeviceInfo() {
        if(deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            fillDeviceInfo(context);
        }
        return deviceInfo;
    }

    /**
     * Network general data.
     * 
     * @return {@link NetworkInfo}
     */
    public synchronized NetworkInfo getNetworkInfo() {
        if(networkInfo == null) {
            networkInfo = new NetworkInfo();
            fillNetworkInfo(context);
        }
        return networkInfo;
    }

    /**
     * Location data.
     * 
     * @return {@link LocationInfo}
     */
    public LocationInfo getLocationInfo() {
        LocationInfo locationInfo = null;
        try {
            LocationProvider locationProvider = LocationProvider
                    .getInstance(context);

            locationInfo = locationProvider.getLocation();

        } catch(Exception e) {
            e.printStackTrace();
        }

        return locationInfo;
    }

    /**
     * Sensor data.
     * 
     * @return {@link SensorInfo}
     */
    public SensorInfo getSensorInfo() {
        SensorInfo sensorInfo = null;
        try {
            SensorProvider sensorProvider = SensorProvider
                    .getInstance(context);

            sensorInfo = sensorProvider.getSensorInfo();

        } catch(Exception e) {
            e.printStackTrace();
        }

        return sensorInfo;
    }

    /**
     * User data.
     * 
     * @return {@link UserInfo}
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        try {
            userInfo = ReportPolicy
                    .getUserInfo(context);

        } catch(Exception e) {
            e.printStackTrace();
            // Unlike location and sensor, a failure here gives an empty UserInfo rather than null.
            userInfo = new UserInfo();
        }

        return userInfo;
    }

    /**
     * Extra data.
     * 
     * @return {@link Map}
     */
    public Map getExtras() {
        // Not guarded by a try, so an exception here propagates out of reportTo and so out of
        // collect or flush.
        ExtraProvider extraProvider = ExtraProvider.getInstance(context);
        return extraProvider.getExtras();
    }

    /**
     * Locale data.
     * 
     * @return {@link LocaleInfo}
     */
    public LocaleInfo getLocaleInfo() {
        LocaleInfo localeInfo = null;
        String[] locale = LocaleUtils.load(context);
        // Both parts must be non-empty, so an array like {"en", ""} yields null.
        if(locale != null && !TextUtils.isEmpty(locale[0])
                && !TextUtils.isEmpty(locale[1])) {
            localeInfo = new LocaleInfo(locale[0],
                    locale[1]);
        }
        return localeInfo;
    }
}
