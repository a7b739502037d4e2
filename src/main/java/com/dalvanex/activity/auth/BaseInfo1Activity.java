/*
 * Collects a user's real name, ID number, school, education level and address, prefilling each
 * field from shared preferences when the screen is created. Saving first checks the name locally,
 * then has the server verify the name and ID number through /app/verifyIdCard; only on success are
 * the values written to preferences and passed to BaseInfo2Activity, and this activity finishes
 * once that screen returns OK. Education choices come from /app/getUserSelections and are cached
 * by URL in ResponseCacheManager. The address region list is loaded once into provinces by
 * InitAreaTask, and the last picked region is kept so the picker reopens on it.
 */
package com.dalvanex.activity.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mibeto.huichao.addresspickerlibrary.CityPickerDialog;
import com.mibeto.huichao.addresspickerlibrary.InitAreaTask;
import com.mibeto.huichao.addresspickerlibrary.address.City;
import com.mibeto.huichao.addresspickerlibrary.address.County;
import com.mibeto.huichao.addresspickerlibrary.address.Province;
import com.face.bsdk.crypt.Md5;
import com.obdetix.tools.ProgressHUD;
import com.dalvanex.R;
import com.dalvanex.activity.BaseActivity;
import com.dalvanex.activity.SchoolActivity;
import com.dalvanex.databinding.ActivityBaseInfo1Binding;
import com.dalvanex.utils.CheckUtils;
import com.dalvanex.utils.ResponseCacheManager;
import com.dalvanex.utils.SPUtils;
import com.dalvanex.utils.Validation;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class BaseInfo1Activity extends BaseActivity implements InitAreaTask.onLoadingAddressListener {

    /**
     * Created lazily in selectAddress and handed to InitAreaTask; once it holds entries, later
     * taps show the picker without loading again.
     */
    private ArrayList<Province> provinces;
    /**
     * The last province, city and county picked; they are passed back into CityPickerDialog so it
     * opens on the previous choice.
     */
    private Province selectedProvince;
    private City selectedCity;
    private County selectedCounty;
    private ActivityBaseInfo1Binding binding;
    private JSONObject mJsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.base_info), null, null);
        // The binding has to exist before initData runs, because initData writes straight into its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_info_1);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An empty default leaves fields blank on a first visit; the keys match those written in
        // savePersonInfo, with region and detail address restored separately.
        binding.tvRealName.setText(SPUtils.getSP(mContext).getString("name",""));
        binding.tvIdNum.setText(SPUtils.getSP(mContext).getString("idcard_number",""));
        binding.tvSchool.setText(SPUtils.getSP(mContext).getString("company_name",""));
        binding.tvEducation.setText(SPUtils.getSP(mContext).getString("education_level",""));
        binding.tvAddress.setText(SPUtils.getSP(mContext).getString("address",""));
        binding.tvDetailAddress.setText(SPUtils.getSP(mContext).getString("detail_address",""));

    }

    public void toScrenIDCard(View view) {
        String partner_order_id = "orider_123123";
        String pubKey = "YOUR_PUB_KEY";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String sign_time = simpleDateFormat.format(new Date());
        String security_key = "YOUR_SECURITY_KEY";
        String signStr = "pub_key=" + pubKey +  "|partner_order_id=" + partner_order_id + "|sign_time=" + sign_time + "|security_key=" + security_key;
        Md5.encrypt(signStr);
    }

    public void preSaveInfo(View view) {
        final String name = binding.tvRealName.getText().toString().trim();
        // The name must be all Chinese and 2 to 4 characters long; a 2-character name passes and a
        // 5-character one fails, and both failures show the same error.
        if(!Validation.isAllChinese(name)) {
            ProgressHUD.showError(this,getString(R.string.error_invalide_name),Toast.LENGTH_SHORT);
            return;
        }
        if(name.length() < 2 || name.length() > 4) {
            ProgressHUD.showError(this,getString(R.string.error_invalide_name),Toast.LENGTH_SHORT);
            return;
        }
        // Unlike the name, the ID number is not trimmed before it is sent.
        final String idcard_number = binding.tvIdNum.getText().toString();
        // A TreeMap keeps the request parameters sorted by key.
        TreeMap<String, Object> params = new TreeMap<String, Object>() {
            {
                put("name", name);
                put("idcard_number", idcard_number);
            }
        };
        showProgress("正在请求");
        // A null errorMessage means the server accepted the name and ID pair; only then is
        // anything saved or the next screen opened.
        XYBaseWebRequest.commonRequest(mContext, "/app/verifyIdCard", params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                dismissProgress();
                if(errorMessage == null) {
                    savePersonInfo(name,idcard_number);
                } else {
                    Toast.makeText(mContext,errorMessage,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void savePersonInfo(String name,String idcard_number) {
        Bundle params = new Bundle();
        // The values go to two places: the Bundle for the next screen and the preferences for
        // prefilling this screen later.
        SharedPreferences.Editor editor = SPUtils.getSP(mContext).edit();
        params.putString("name", name);
        params.putString("idcard_number", idcard_number);
        params.putString("company_name", binding.tvSchool.getText().toString());
        params.putString("education_level", binding.tvEducation.getText().toString());
        // The Bundle carries region and detail address joined into one string, for example region
        // "AB" plus detail "C" gives "ABC", while the preferences keep them apart so initData can
        // restore each view.
        params.putString("address", binding.tvAddress.getText().toString() + binding.tvDetailAddress.getText().toString());
        editor.putString("name", name);
        editor.putString("idcard_number", idcard_number);
        editor.putString("company_name", binding.tvSchool.getText().toString());
        editor.putString("education_level", binding.tvEducation.getText().toString());
        editor.putString("address", binding.tvAddress.getText().toString());
        editor.putString("detail_address", binding.tvDetailAddress.getText().toString());
        // The preferences are written before the empty-field check, so incomplete input is still
        // kept and reappears on the next visit.
        editor.apply();
        Intent intent = new Intent(mContext, BaseInfo2Activity.class);
        // Any empty or null value in the Bundle blocks navigation; the user stays here with a
        // toast.
        if(CheckUtils.haveEmptyOrNullParam(params)) {
            Toast.makeText(mContext,"请完整填写所有资料",Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtras(params);
            // Request code 1001 is matched in onActivityResult, which closes this screen when
            // BaseInfo2Activity reports OK.
            startActivityForResult(intent,1001);
        }
    }

    public void toSelectSchool(View view) {
        Intent intent = new Intent(this, SchoolActivity.class);
        // Request code 6 is the one onActivityResult treats as a school pick.
        startActivityForResult(intent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // The picked school name is read from the extra "name".
                    binding.tvSchool.setText(data.getStringExtra("name"));
                    break;
                case 1001:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void selectEducation(View view) {
        String url = "/app/getUserSelections";
        // The cache is keyed by URL, so the network is only used until one response has been
        // stored.
        if (ResponseCacheManager.getInstance().getResponse(url) == null) {
            showProgress("正在获取");
            XYBaseWebRequest.commonRequest(mContext, url, null, new WebCallback<WebResult>() {
                @Override
                public void onResultReceived(String errorMessage, WebResult result) {
                    dismissProgress();
                    if (errorMessage == null) {
                        // result.data is stored as is; the cached branch below casts it back to a
                        // Map and reads the same "educationLevelList" key.
                        ResponseCacheManager.getInstance().setResponse(url, result.data);
                        ArrayList<String> educationList = (ArrayList<String>) result.data.get("educationLevelList");
                        // The list is copied into an array because the dialog's setItems takes a
                        // String array.
                        String[] educations = new String[educationList.size()];
                        educationList.toArray(educations);
                        alertEducation(educations);
                    } else {
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            ArrayList<String> educationList = (ArrayList<String>) ((Map) ResponseCacheManager.getInstance().getResponse(url)).get("educationLevelList");
            String[] educations = new String[educationList.size()];
            educationList.toArray(educations);
            alertEducation(educations);
        }
    }

    /**
     * The dialog lists the given strings; the click index which picks the chosen entry from the
     * same array and puts it in the education field.
     */
    private void alertEducation(String[] strings) {
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.app_name))
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.tvEducation.setText(strings[which]);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void selectAddress(View view) {
        if(provinces == null) provinces = new ArrayList<>();
        if (provinces.size() > 0) {
            // 如果有数据就直接显示
            showAddressDialog();
        } else {
            // 如果没有数据，那就需要初始化数据
            InitAreaTask initAreaTask = new InitAreaTask(this, provinces);
            // The task fills the provinces list this activity holds and reports back through
            // onLoading and onLoadFinished, because this activity is registered as its listener.
            initAreaTask.execute(0);
            initAreaTask.setOnLoadingAddressListener(this);
        }
    }

    private void showAddressDialog() {
        // The picker gets the full region list and the previous selections, and onPicked replaces
        // all three selections at once.
        new CityPickerDialog(BaseInfo1Activity.this, provinces, selectedProvince, selectedCity, selectedCounty, new CityPickerDialog.onCityPickedListener() {

            @Override
            public void onPicked(Province province, City city, County county) {
                selectedProvince = province;
                selectedCity = city;
                selectedCounty = county;
                StringBuilder stringBuilder = new StringBuilder();
                // A missing province, city or county adds nothing, so the text is just the names
                // that exist joined with no separator, for example province "A" and county "C"
                // with no city gives "AC".
                stringBuilder.append(province != null ? province.getAreaName() : "");
                stringBuilder.append(city != null ? city.getAreaName() : "");
                if (county != null) {
                    String name = county.getAreaName();
                    if (name != null) {
                        stringBuilder.append(name);
                    }
                }
                binding.tvAddress.setText(stringBuilder.toString());
            }
        }).show();
    }

    @Override
    public void onLoadFinished() {
        // When loading is done the progress shown by onLoading is removed and the picker opens
        // straight away.
        dismissProgress();
        showAddressDialog();
    }

    @Override
    public void onLoading() {
        showProgress("正在加载");
    }

}
