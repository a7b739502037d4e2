/*
 * A started service that obtains one street address through LocationClient and stores it in the
 * Session. onStartCommand starts locating only while no location is stored; otherwise the service
 * stops itself. The client reports every second until a fix with a non-empty address arrives. That
 * address, joined with its place description, is saved, the client is stopped and unregistered,
 * and the service stops itself.
 */
package com.dalvanex.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalvanex.utils.Session;

public class LocationService extends Service {
    private Session mSession;
    /**
     * Non-null once locating has started; initBaidu checks it so that a second start command does
     * not create another client.
     */
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = Session.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(mSession.getLocationInfo()))
            initBaidu();
        else
            stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    public void initBaidu() {
        if (mLocationClient != null) {
            return;// 已经在定位
        }
        myLocationListener = new MyLocationListener();
        // The listener is registered and the options are set before start, so the first fix
        // already uses them.
        mLocationClient = new LocationClient(getApplicationContext());    //声明LocationClient类
        mLocationClient.registerLocationListener(myLocationListener);//注册监听函数
        initMyLocation();
        mLocationClient.start();
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Requests an address and a place description because the listener stores getAddrStr plus
     * getLocationDescribe. The 1000 ms scan span repeats requests until one of them has an
     * address.
     */
    private void initMyLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(1000);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//设置gps有效时输出GPS结果
        option.setIgnoreKillProcess(true);//stop时不杀死定位进程
        option.setEnableSimulateGps(true);//设置是否需要过滤gps仿真结果
        option.setIsNeedLocationDescribe(true);//需要地点描述
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
    }

    //实现定位回调监听
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A fix is ignored if a location is already stored or if it has no address. The first
            // fix with a non-empty address is stored as "<address> <description>".
            if (bdLocation != null && TextUtils.isEmpty(mSession.getLocationInfo())) {
                new LocationClientOption().setIsNeedAddress(true);
                String address = bdLocation.getAddrStr();
                if (!TextUtils.isEmpty(address)) {
                    String allAddress = address + " " + bdLocation.getLocationDescribe();
                    mSession.setLocationInfo(allAddress);
                    // Stopping and unregistering before stopSelf ends the per-second updates;
                    // onDestroy stops the client again if it is still set.
                    if (mLocationClient != null) {
                        mLocationClient.stop();
                        if (myLocationListener != null) {
                            mLocationClient.unRegisterLocationListener(myLocationListener);
                        }
                    }
                    stopSelf();//停止自己
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
