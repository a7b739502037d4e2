/*
 * Maps Android layout resources to the binding classes that attach to them, and tag strings back
 * to layout ids, as a fixed lookup with no state beyond one constant and one array. Two steps work
 * together: getLayoutId turns a view's tag text into a layout id, and getDataBinder turns that id
 * plus a view into a binding object. Unknown input gives 0 from getLayoutId and null from
 * getDataBinder, so callers must check for both. convertBrIdToString answers the reverse question
 * for binding property ids, using a one-entry table.
 */
package android.databinding;

import android.view.View;

import com.dalvanex.R;

/**
 * Package-private, so only code in android.databinding can use this mapper; it holds no
 * per-instance fields, so one instance serves every lookup.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Picks the binding class purely by layoutId and hands it the view and component unchanged. Any
   * id missing from the switch, including the 0 that getLayoutId returns for an unknown tag,
   * reaches the trailing return null instead of throwing.
   */
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // Each case compares against an R.layout constant, so adding a new bound layout needs both a
    // case here and a matching case in getLayoutId, or the two methods fall out of step.
    switch(layoutId) {
        case R.layout.activity_about:
          return com.dalvanex.databinding.ActivityAboutBinding.bind(view, bindingComponent);
        case R.layout.activity_add_bank_cards:
          return com.dalvanex.databinding.ActivityAddBankCardsBinding.bind(view, bindingComponent);
        case R.layout.activity_apply:
          return com.dalvanex.databinding.ActivityApplyBinding.bind(view, bindingComponent);
        case R.layout.activity_bank_cards:
          return com.dalvanex.databinding.ActivityBankCardsBinding.bind(view, bindingComponent);
        case R.layout.activity_baofoo_pay_info:
          return com.dalvanex.databinding.ActivityBaofooPayInfoBinding.bind(view, bindingComponent);
        case R.layout.activity_base_info_1:
          return com.dalvanex.databinding.ActivityBaseInfo1Binding.bind(view, bindingComponent);
        case R.layout.activity_base_info_2:
          return com.dalvanex.databinding.ActivityBaseInfo2Binding.bind(view, bindingComponent);
        case R.layout.activity_bill_detail:
          return com.dalvanex.databinding.ActivityBillDetailBinding.bind(view, bindingComponent);
        case R.layout.activity_boot:
          return com.dalvanex.databinding.ActivityBootBinding.bind(view, bindingComponent);
        case R.layout.activity_change_phone:
          return com.dalvanex.databinding.ActivityChangePhoneBinding.bind(view, bindingComponent);
        case R.layout.activity_change_pwd:
          return com.dalvanex.databinding.ActivityChangePwdBinding.bind(view, bindingComponent);
        case R.layout.activity_forget_pwd:
          return com.dalvanex.databinding.ActivityForgetPwdBinding.bind(view, bindingComponent);
        case R.layout.activity_login:
          return com.dalvanex.databinding.ActivityLoginBinding.bind(view, bindingComponent);
        case R.layout.activity_main:
          return com.dalvanex.databinding.ActivityMainBinding.bind(view, bindingComponent);
        case R.layout.activity_my_bills:
          return com.dalvanex.databinding.ActivityMyBillsBinding.bind(view, bindingComponent);
        case R.layout.activity_order_process_list:
          return com.dalvanex.databinding.ActivityOrderProcessListBinding.bind(view, bindingComponent);
        case R.layout.activity_recent_repay:
          return com.dalvanex.databinding.ActivityRecentRepayBinding.bind(view, bindingComponent);
        case R.layout.activity_register:
          return com.dalvanex.databinding.ActivityRegisterBinding.bind(view, bindingComponent);
        case R.layout.activity_repay_bill:
          return com.dalvanex.databinding.ActivityRepayBillBinding.bind(view, bindingComponent);
        case R.layout.activity_rv:
          return com.dalvanex.databinding.ActivityRvBinding.bind(view, bindingComponent);
        case R.layout.activity_select_bank:
          return com.dalvanex.databinding.ActivitySelectBankBinding.bind(view, bindingComponent);
        case R.layout.activity_select_bank_cards:
          return com.dalvanex.databinding.ActivitySelectBankCardsBinding.bind(view, bindingComponent);
        case R.layout.activity_select_coupon:
          return com.dalvanex.databinding.ActivitySelectCouponBinding.bind(view, bindingComponent);
        case R.layout.activity_settings:
          return com.dalvanex.databinding.ActivitySettingsBinding.bind(view, bindingComponent);
        case R.layout.activity_submit_success:
          return com.dalvanex.databinding.ActivitySubmitSuccessBinding.bind(view, bindingComponent);
        case R.layout.activity_verify_center:
          return com.dalvanex.databinding.ActivityVerifyCenterBinding.bind(view, bindingComponent);
        case R.layout.activity_web_pdf_view:
          return com.dalvanex.databinding.ActivityWebPdfViewBinding.bind(view, bindingComponent);
        case R.layout.fragment_bills:
          return com.dalvanex.databinding.FragmentBillsBinding.bind(view, bindingComponent);
        case R.layout.fragment_home:
          return com.dalvanex.databinding.FragmentHomeBinding.bind(view, bindingComponent);
        case R.layout.fragment_mine:
          return com.dalvanex.databinding.FragmentMineBinding.bind(view, bindingComponent);
        case R.layout.layout_webview:
          return com.dalvanex.databinding.LayoutWebviewBinding.bind(view, bindingComponent);
    }
    // Reached for every layout without a case above; callers must treat null as a layout with no
    // binding.
    return null;
  }
  /**
   * This overload for a group of views has no cases, so it returns null for every layoutId,
   * including ids the single-view version handles.
   */
  ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Converts a tag such as "layout/activity_login_0" into its R.layout id. It switches on the
   * string's hashCode first, then confirms with equals, because two different strings can share a
   * hash. Trace: "layout/activity_login_0" lands on the case holding its hash, equals succeeds,
   * and the method returns R.layout.activity_login. A tag with a matching hash but different text
   * breaks out and returns 0.
   */
  int getLayoutId(String tag) {
    // A null tag would throw on hashCode below, so it is answered with 0, the same result as an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // The case labels below are the hashCode values of the exact tag strings they test. Changing
    // any tag text means recomputing its label, or the lookup silently returns 0.
    final int code = tag.hashCode();
    switch(code) {
      // The equals check inside every case guards against hash collisions; without it a foreign
      // tag sharing this hash would be mapped to the wrong layout.
      case -2068280089: {
        if(tag.equals("layout/activity_forget_pwd_0")) {
          return R.layout.activity_forget_pwd;
        }
        // Breaking instead of returning lets a colliding tag fall through to the common not-found
        // result after the switch.
        break;
      }
      case -2062229707: {
        if(tag.equals("layout/activity_my_bills_0")) {
          return R.layout.activity_my_bills;
        }
        break;
      }
      case -2051475750: {
        if(tag.equals("layout/layout_webview_0")) {
          return R.layout.layout_webview;
        }
        break;
      }
      case -1854136832: {
        if(tag.equals("layout/activity_rv_0")) {
          return R.layout.activity_rv;
        }
        break;
      }
      case -1774265581: {
        if(tag.equals("layout/activity_about_0")) {
          return R.layout.activity_about;
        }
        break;
      }
      case -1438597293: {
        if(tag.equals("layout/fragment_bills_0")) {
          return R.layout.fragment_bills;
        }
        break;
      }
      case -1372797260: {
        if(tag.equals("layout/activity_apply_0")) {
          return R.layout.activity_apply;
        }
        break;
      }
      case -1332114028: {
        if(tag.equals("layout/activity_base_info_1_0")) {
          return R.layout.activity_base_info_1;
        }
        break;
      }
      case -1332113067: {
        if(tag.equals("layout/activity_base_info_2_0")) {
          return R.layout.activity_base_info_2;
        }
        break;
      }
      case -1129733285: {
        if(tag.equals("layout/activity_change_phone_0")) {
          return R.layout.activity_change_phone;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return R.layout.fragment_home;
        }
        break;
      }
      case -1114771377: {
        if(tag.equals("layout/activity_bill_detail_0")) {
          return R.layout.activity_bill_detail;
        }
        break;
      }
      case -1020042899: {
        if(tag.equals("layout/activity_recent_repay_0")) {
          return R.layout.activity_recent_repay;
        }
        break;
      }
      case -978359506: {
        if(tag.equals("layout/fragment_mine_0")) {
          return R.layout.fragment_mine;
        }
        break;
      }
      case -766992036: {
        if(tag.equals("layout/activity_bank_cards_0")) {
          return R.layout.activity_bank_cards;
        }
        break;
      }
      case -425320342: {
        if(tag.equals("layout/activity_change_pwd_0")) {
          return R.layout.activity_change_pwd;
        }
        break;
      }
      case -415786017: {
        if(tag.equals("layout/activity_settings_0")) {
          return R.layout.activity_settings;
        }
        break;
      }
      case -258190764: {
        if(tag.equals("layout/activity_baofoo_pay_info_0")) {
          return R.layout.activity_baofoo_pay_info;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return R.layout.activity_login;
        }
        break;
      }
      case -33570737: {
        if(tag.equals("layout/activity_select_coupon_0")) {
          return R.layout.activity_select_coupon;
        }
        break;
      }
      case 3205449: {
        if(tag.equals("layout/activity_select_bank_cards_0")) {
          return R.layout.activity_select_bank_cards;
        }
        break;
      }
      case 121946222: {
        if(tag.equals("layout/activity_boot_0")) {
          return R.layout.activity_boot;
        }
        break;
      }
      case 334209048: {
        if(tag.equals("layout/activity_submit_success_0")) {
          return R.layout.activity_submit_success;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case 684436961: {
        if(tag.equals("layout/activity_verify_center_0")) {
          return R.layout.activity_verify_center;
        }
        break;
      }
      case 981655269: {
        if(tag.equals("layout/activity_select_bank_0")) {
          return R.layout.activity_select_bank;
        }
        break;
      }
      case 1383713305: {
        if(tag.equals("layout/activity_web_pdf_view_0")) {
          return R.layout.activity_web_pdf_view;
        }
        break;
      }
      case 1623675067: {
        if(tag.equals("layout/activity_order_process_list_0")) {
          return R.layout.activity_order_process_list;
        }
        break;
      }
      case 1944806074: {
        if(tag.equals("layout/activity_add_bank_cards_0")) {
          return R.layout.activity_add_bank_cards;
        }
        break;
      }
      case 2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return R.layout.activity_register;
        }
        break;
      }
      case 2036039149: {
        if(tag.equals("layout/activity_repay_bill_0")) {
          return R.layout.activity_repay_bill;
        }
        break;
      }
    }
    // 0 signals that no case matched, whether the hash was unknown or the text failed the equals
    // check.
    return 0;
  }
  /**
   * Looks up the property name for a binding id by indexing sKeys directly, so the id is also the
   * array position. With the single entry, 0 gives "_all", while 1 or -1 fail the range check and
   * give null.
   */
  String convertBrIdToString(int localId) {
    String tmpVal = null;
    // Both bounds are checked so negative or too-large ids return null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        tmpVal = InnerBrLookup.sKeys[localId];
    }
    return tmpVal;
  }
  /**
   * Nested holder for the id-to-name table; being static and private, it is reached only through
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the binding id, so entries must stay in id order; its length sets
     * the upper bound checked above.
     */
    static String[] sKeys = new String[] {
          "_all"};
  }
}
