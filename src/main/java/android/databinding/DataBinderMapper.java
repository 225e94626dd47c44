/*
 * Translates between view tags, layout identifiers and property names for data binding in this
 * package. getLayoutId resolves a tag string of the form "layout/<name>_0" to a layout constant by
 * switching on its hashCode and confirming with equals, and returns 0 for null or unrecognised
 * tags. Every nonzero id it returns has a case in the single-view getDataBinder, which forwards
 * the view and binding component to the matching binding class's static bind and returns null for
 * unlisted ids. The overload taking an array of views returns null for any input, and property ids
 * map to names by their position in a two-entry static table held in a nested class. No instance
 * state is kept, so calls need no particular order and instances are interchangeable.
 */
package android.databinding;

import android.view.View;

import com.bravarix.R;
import com.bravarix.databinding.ActivityPlayChannelPlayerBinding;
import com.bravarix.databinding.ActivitySettingsBinding;
import com.bravarix.databinding.FragmentCheeseListBinding;
import com.bravarix.hcnvod.databinding.ActivityAuthBinding;
import com.bravarix.hcnvod.databinding.ActivityCategoryContentsListBinding;
import com.bravarix.hcnvod.databinding.ActivityChangePayPwBinding;
import com.bravarix.hcnvod.databinding.ActivityChangePwBinding;
import com.bravarix.hcnvod.databinding.ActivityChangeUserInfoBinding;
import com.bravarix.hcnvod.databinding.ActivityContentsDetailBinding;
import com.bravarix.hcnvod.databinding.ActivityContentsListBinding;
import com.bravarix.hcnvod.databinding.ActivityDeviceManageBinding;
import com.bravarix.hcnvod.databinding.ActivityFaqBinding;
import com.bravarix.hcnvod.databinding.ActivityFindIdBinding;
import com.bravarix.hcnvod.databinding.ActivityFindIdCompletelyBinding;
import com.bravarix.hcnvod.databinding.ActivityFindPwBinding;
import com.bravarix.hcnvod.databinding.ActivityInquiryBinding;
import com.bravarix.hcnvod.databinding.ActivityLoginBinding;
import com.bravarix.hcnvod.databinding.ActivityNoticeListBinding;
import com.bravarix.hcnvod.databinding.ActivityPurchaseHistoryBinding;
import com.bravarix.hcnvod.databinding.ActivitySettingPayPwBinding;
import com.bravarix.hcnvod.databinding.ActivitySignupBinding;
import com.bravarix.hcnvod.databinding.ActivitySignupCompleteBinding;
import com.bravarix.hcnvod.databinding.ActivityTermsBinding;
import com.bravarix.hcnvod.databinding.ActivityViewHistoryBinding;
import com.bravarix.hcnvod.databinding.ActivityVodSearchBinding;
import com.bravarix.hcnvod.databinding.ActivityVodWebviewBinding;
import com.bravarix.hcnvod.databinding.CommonDialogLayoutBinding;
import com.bravarix.hcnvod.databinding.LayoutAdultBinding;
import com.bravarix.hcnvod.databinding.LayoutAdultItemBinding;
import com.bravarix.hcnvod.databinding.LayoutBannerItemBinding;
import com.bravarix.hcnvod.databinding.LayoutBigContentsItemBinding;
import com.bravarix.hcnvod.databinding.LayoutBigRecommendBinding;
import com.bravarix.hcnvod.databinding.LayoutBigRecommendItemBinding;
import com.bravarix.hcnvod.databinding.LayoutCategoryContentsListBinding;
import com.bravarix.hcnvod.databinding.LayoutCategorySelectViewBinding;
import com.bravarix.hcnvod.databinding.LayoutCategoryTextItemBinding;
import com.bravarix.hcnvod.databinding.LayoutContentsHistoryItemBinding;
import com.bravarix.hcnvod.databinding.LayoutContentsItemBinding;
import com.bravarix.hcnvod.databinding.LayoutContentsListBinding;
import com.bravarix.hcnvod.databinding.LayoutDeviceManageItemBinding;
import com.bravarix.hcnvod.databinding.LayoutEventDialogBinding;
import com.bravarix.hcnvod.databinding.LayoutFaqChildItemBinding;
import com.bravarix.hcnvod.databinding.LayoutInquiryBinding;
import com.bravarix.hcnvod.databinding.LayoutInquiryItemBinding;
import com.bravarix.hcnvod.databinding.LayoutMovieBinding;
import com.bravarix.hcnvod.databinding.LayoutMovieItemBinding;
import com.bravarix.hcnvod.databinding.LayoutNoticeChildItemBinding;
import com.bravarix.hcnvod.databinding.LayoutNoticeGroupItemBinding;
import com.bravarix.hcnvod.databinding.LayoutPaymentDialogContentViewBinding;
import com.bravarix.hcnvod.databinding.LayoutPinDialogContentViewBinding;
import com.bravarix.hcnvod.databinding.LayoutPurchaseInfoDialogContentViewBinding;
import com.bravarix.hcnvod.databinding.LayoutQuestionBinding;
import com.bravarix.hcnvod.databinding.LayoutRatingDialogBinding;
import com.bravarix.hcnvod.databinding.LayoutRecommendBannerBinding;
import com.bravarix.hcnvod.databinding.LayoutRecommendBinding;
import com.bravarix.hcnvod.databinding.LayoutRecommendItemBinding;
import com.bravarix.hcnvod.databinding.LayoutRoundedImageViewBinding;
import com.bravarix.hcnvod.databinding.LayoutSeriesItemBinding;
import com.bravarix.hcnvod.databinding.LayoutVodCommonBottomBinding;
import com.bravarix.hcnvod.databinding.LayoutWebFragmentBinding;
import com.bravarix.hcnvod.databinding.LayoutWebtoonFragmentBinding;
import com.bravarix.hcnvod.databinding.MediaPlayerActivityBinding;

//@formatter:off

class DataBinderMapper {
    /**
     * Static and package-private, so code elsewhere in android.databinding can read it as
     * DataBinderMapper.TARGET_MIN_SDK without an instance; as a final primitive initialised with a
     * literal it is a compile-time constant, which readers inline.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Takes no arguments and sets up nothing: the mapper has no instance fields, so any number of
     * instances behave identically.
     */
    public DataBinderMapper() {
    }

    /**
     * Resolves one root view into its binding by layout id. The id only selects which binding
     * class is asked to bind; the view and bindingComponent are forwarded unchanged to that
     * class's static bind method, and its result is returned as is. For example, passing
     * R.layout.activity_login returns whatever ActivityLoginBinding.bind(view, bindingComponent)
     * produces. An id with no case yields null, so callers must check the result before using it.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Starts as null and is never reassigned, because every matched case returns from inside
        // its own block; it only supplies the null result when no case matches.
        ViewDataBinding binding = null;
        // Each case label is an R.layout field, so those fields must be compile-time constants
        // with distinct values for this switch to compile; two layouts sharing one value would be
        // rejected outright rather than silently picking one binding class.
        switch (layoutId) {
            // Cases are listed by layout name, but the order has no effect on which one runs,
            // since a switch jumps straight to the matching label; a new layout can go anywhere as
            // long as its binding class is imported.
            case R.layout.activity_auth: {
                // Returning directly from the case block means no later case is evaluated and
                // binding stays untouched; any exception thrown by bind reaches the caller
                // unchanged, since nothing here catches it.
                return ActivityAuthBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_category_contents_list: {
                return ActivityCategoryContentsListBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_change_pay_pw: {
                return ActivityChangePayPwBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_change_pw: {
                return ActivityChangePwBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_change_user_info: {
                return ActivityChangeUserInfoBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_contents_detail: {
                return ActivityContentsDetailBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_contents_list: {
                return ActivityContentsListBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_device_manage: {
                return ActivityDeviceManageBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_faq: {
                return ActivityFaqBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_find_id: {
                return ActivityFindIdBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_find_id_completely: {
                return ActivityFindIdCompletelyBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_find_pw: {
                return ActivityFindPwBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_inquiry: {
                return ActivityInquiryBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_login: {
                return ActivityLoginBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_notice_list: {
                return ActivityNoticeListBinding.bind(view, bindingComponent);
            }
            // This binding class, like ActivitySettingsBinding and FragmentCheeseListBinding, is
            // imported from com.bravarix.databinding rather than
            // com.bravarix.hcnvod.databinding. Moving one of these layouts between packages means
            // changing its import as well.
            case R.layout.activity_play_channel_player: {
                return ActivityPlayChannelPlayerBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_purchase_history: {
                return ActivityPurchaseHistoryBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_setting_pay_pw: {
                return ActivitySettingPayPwBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_settings: {
                return ActivitySettingsBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_signup: {
                return ActivitySignupBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_signup_complete: {
                return ActivitySignupCompleteBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_terms: {
                return ActivityTermsBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_view_history: {
                return ActivityViewHistoryBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_vod_search: {
                return ActivityVodSearchBinding.bind(view, bindingComponent);
            }
            case R.layout.activity_vod_webview: {
                return ActivityVodWebviewBinding.bind(view, bindingComponent);
            }
            case R.layout.common_dialog_layout: {
                return CommonDialogLayoutBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_cheese_list: {
                return FragmentCheeseListBinding.bind(view, bindingComponent);
            }
            // A container layout and its item layout, such as layout_adult and layout_adult_item,
            // are separate ids with separate cases and separate binding classes, so passing the
            // wrong one of the pair yields the other binding type.
            case R.layout.layout_adult: {
                return LayoutAdultBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_adult_item: {
                return LayoutAdultItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_banner_item: {
                return LayoutBannerItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_big_contents_item: {
                return LayoutBigContentsItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_big_recommend: {
                return LayoutBigRecommendBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_big_recommend_item: {
                return LayoutBigRecommendItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_category_contents_list: {
                return LayoutCategoryContentsListBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_category_select_view: {
                return LayoutCategorySelectViewBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_category_text_item: {
                return LayoutCategoryTextItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_contents_history_item: {
                return LayoutContentsHistoryItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_contents_item: {
                return LayoutContentsItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_contents_list: {
                return LayoutContentsListBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_device_manage_item: {
                return LayoutDeviceManageItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_event_dialog: {
                return LayoutEventDialogBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_faq_child_item: {
                return LayoutFaqChildItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_inquiry: {
                return LayoutInquiryBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_inquiry_item: {
                return LayoutInquiryItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_movie: {
                return LayoutMovieBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_movie_item: {
                return LayoutMovieItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_notice_child_item: {
                return LayoutNoticeChildItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_notice_group_item: {
                return LayoutNoticeGroupItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_payment_dialog_content_view: {
                return LayoutPaymentDialogContentViewBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_pin_dialog_content_view: {
                return LayoutPinDialogContentViewBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_purchase_info_dialog_content_view: {
                return LayoutPurchaseInfoDialogContentViewBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_question: {
                return LayoutQuestionBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_rating_dialog: {
                return LayoutRatingDialogBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_recommend: {
                return LayoutRecommendBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_recommend_banner: {
                return LayoutRecommendBannerBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_recommend_item: {
                return LayoutRecommendItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_rounded_image_view: {
                return LayoutRoundedImageViewBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_series_item: {
                return LayoutSeriesItemBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_vod_common_bottom: {
                return LayoutVodCommonBottomBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_web_fragment: {
                return LayoutWebFragmentBinding.bind(view, bindingComponent);
            }
            case R.layout.layout_webtoon_fragment: {
                return LayoutWebtoonFragmentBinding.bind(view, bindingComponent);
            }
            // A layout added to this switch is found by tag only if getLayoutId gains a matching
            // case too; otherwise getLayoutId returns 0 for its tag and the caller never gets this
            // id from it.
            case R.layout.media_player_activity: {
                return MediaPlayerActivityBinding.bind(view, bindingComponent);
            }
        }
        // Reached only when layoutId matched no case; binding is still null here, so that is the
        // result.
        return binding;
    }

    /**
     * Takes an array of views instead of a single root. Whatever the array holds and whatever the
     * id, it returns null, so none of the layouts listed above can be bound through this overload;
     * a binding comes only from the single-view version.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * Turns a view tag string into a layout constant. Tags take the form "layout/<name>_0", so
     * "layout/activity_login_0" yields R.layout.activity_login. Matching is exact and
     * case-sensitive: "layout/activity_login_1", "Layout/activity_login_0" and "activity_login"
     * all return 0, as do null and any other unlisted string.
     */
    int getLayoutId(String tag) {
        // Checked first because calling hashCode on a null tag would throw NullPointerException;
        // returning 0 keeps null in line with the not-found result at the end.
        if (tag == null) {
            return 0;
        }
        // Computed once and switched on, so a tag is compared by equals against at most one
        // literal rather than against every literal in turn.
        final int code = tag.hashCode();
        // Each label must equal the hashCode of the literal tested in its body; a label that did
        // not would leave that tag unreachable, so changing a literal means changing its label
        // too. Labels run in ascending order, which does not affect matching, and they must stay
        // distinct or the switch will not compile.
        switch (code) {
            case -2042078908: {
                // This equals test is what actually decides the match: different strings can share
                // a hashCode, so a tag that merely lands on this label but differs in any
                // character fails here and falls to the break.
                if(tag.equals("layout/layout_contents_history_item_0")) {
                    return R.layout.layout_contents_history_item;
                }
                // Leaving the switch here ends at return 0. Falling through instead would only run
                // later bodies whose literals cannot equal this tag either, so the result would
                // still be 0; the break just skips those pointless comparisons.
                break;
            }
            case -2003146099: {
                // Worked example: getLayoutId("layout/activity_terms_0") computes the hashCode,
                // lands on this label, passes the equals test and returns R.layout.activity_terms,
                // which getDataBinder then maps to ActivityTermsBinding.
                if(tag.equals("layout/activity_terms_0")) {
                    return R.layout.activity_terms;
                }
                break;
            }
            case -1909205373: {
                if(tag.equals("layout/layout_movie_item_0")) {
                    return R.layout.layout_movie_item;
                }
                break;
            }
            case -1893193312: {
                if(tag.equals("layout/layout_faq_child_item_0")) {
                    return R.layout.layout_faq_child_item;
                }
                break;
            }
            case -1800479482: {
                if(tag.equals("layout/activity_signup_complete_0")) {
                    return R.layout.activity_signup_complete;
                }
                break;
            }
            case -1735403390: {
                if(tag.equals("layout/layout_webtoon_fragment_0")) {
                    return R.layout.layout_webtoon_fragment;
                }
                break;
            }
            case -1713583202: {
                if(tag.equals("layout/media_player_activity_0")) {
                    return R.layout.media_player_activity;
                }
                break;
            }
            case -1711600040: {
                if(tag.equals("layout/activity_vod_search_0")) {
                    return R.layout.activity_vod_search;
                }
                break;
            }
            case -1655356004: {
                if(tag.equals("layout/activity_faq_0")) {
                    return R.layout.activity_faq;
                }
                break;
            }
            case -1637611717: {
                if(tag.equals("layout/layout_notice_group_item_0")) {
                    return R.layout.layout_notice_group_item;
                }
                break;
            }
            case -1623088047: {
                if(tag.equals("layout/layout_movie_0")) {
                    return R.layout.layout_movie;
                }
                break;
            }
            case -1575968420: {
                if(tag.equals("layout/layout_rounded_image_view_0")) {
                    return R.layout.layout_rounded_image_view;
                }
                break;
            }
            case -1538873481: {
                if(tag.equals("layout/layout_recommend_item_0")) {
                    return R.layout.layout_recommend_item;
                }
                break;
            }
            case -1537740868: {
                if(tag.equals("layout/activity_change_pw_0")) {
                    return R.layout.activity_change_pw;
                }
                break;
            }
            case -1530014663: {
                if(tag.equals("layout/layout_contents_item_0")) {
                    return R.layout.layout_contents_item;
                }
                break;
            }
            case -1510999690: {
                if(tag.equals("layout/activity_view_history_0")) {
                    return R.layout.activity_view_history;
                }
                break;
            }
            case -1458274418: {
                if(tag.equals("layout/layout_event_dialog_0")) {
                    return R.layout.layout_event_dialog;
                }
                break;
            }
            case -1453862140: {
                if(tag.equals("layout/layout_contents_list_0")) {
                    return R.layout.layout_contents_list;
                }
                break;
            }
            case -1430133575: {
                if(tag.equals("layout/layout_adult_item_0")) {
                    return R.layout.layout_adult_item;
                }
                break;
            }
            case -1337652515: {
                if(tag.equals("layout/layout_recommend_0")) {
                    return R.layout.layout_recommend;
                }
                break;
            }
            case -1196858154: {
                if(tag.equals("layout/layout_big_recommend_item_0")) {
                    return R.layout.layout_big_recommend_item;
                }
                break;
            }
            case -964792582: {
                if(tag.equals("layout/layout_big_contents_item_0")) {
                    return R.layout.layout_big_contents_item;
                }
                break;
            }
            case -800235552: {
                if(tag.equals("layout/activity_find_id_completely_0")) {
                    return R.layout.activity_find_id_completely;
                }
                break;
            }
            case -536883714: {
                if(tag.equals("layout/layout_notice_child_item_0")) {
                    return R.layout.layout_notice_child_item;
                }
                break;
            }
            case -474702252: {
                if(tag.equals("layout/activity_signup_0")) {
                    return R.layout.activity_signup;
                }
                break;
            }
            case -415786017: {
                if(tag.equals("layout/activity_settings_0")) {
                    return R.layout.activity_settings;
                }
                break;
            }
            case -337565299: {
                if(tag.equals("layout/activity_inquiry_0")) {
                    return R.layout.activity_inquiry;
                }
                break;
            }
            case -294736696: {
                if(tag.equals("layout/layout_category_select_view_0")) {
                    return R.layout.layout_category_select_view;
                }
                break;
            }
            case -283419421: {
                if(tag.equals("layout/layout_category_contents_list_0")) {
                    return R.layout.layout_category_contents_list;
                }
                break;
            }
            case -271244438: {
                if(tag.equals("layout/layout_payment_dialog_content_view_0")) {
                    return R.layout.layout_payment_dialog_content_view;
                }
                break;
            }
            case -243395059: {
                // This tag resolves to a layout whose binding class comes from
                // com.bravarix.databinding; the tag format and lookup are the same whatever
                // package the binding class is in.
                if(tag.equals("layout/fragment_cheese_list_0")) {
                    return R.layout.fragment_cheese_list;
                }
                break;
            }
            case -237232145: {
                if(tag.equals("layout/activity_login_0")) {
                    return R.layout.activity_login;
                }
                break;
            }
            case -204977124: {
                if(tag.equals("layout/activity_contents_detail_0")) {
                    return R.layout.activity_contents_detail;
                }
                break;
            }
            case -148427340: {
                if(tag.equals("layout/activity_device_manage_0")) {
                    return R.layout.activity_device_manage;
                }
                break;
            }
            case -127305584: {
                if(tag.equals("layout/layout_recommend_banner_0")) {
                    return R.layout.layout_recommend_banner;
                }
                break;
            }
            case -80403364: {
                if(tag.equals("layout/layout_web_fragment_0")) {
                    return R.layout.layout_web_fragment;
                }
                break;
            }
            case -6485085: {
                if(tag.equals("layout/common_dialog_layout_0")) {
                    return R.layout.common_dialog_layout;
                }
                break;
            }
            case -3337714: {
                if(tag.equals("layout/activity_play_channel_player_0")) {
                    return R.layout.activity_play_channel_player;
                }
                break;
            }
            // Labels turn positive from here on. String.hashCode uses int arithmetic that wraps on
            // overflow, so negative labels are as ordinary as positive ones and the sign carries
            // no meaning.
            case 98995620: {
                if(tag.equals("layout/activity_auth_0")) {
                    return R.layout.activity_auth;
                }
                break;
            }
            case 110544350: {
                if(tag.equals("layout/activity_category_contents_list_0")) {
                    return R.layout.activity_category_contents_list;
                }
                break;
            }
            case 296029275: {
                if(tag.equals("layout/layout_adult_0")) {
                    return R.layout.layout_adult;
                }
                break;
            }
            case 553348809: {
                if(tag.equals("layout/activity_setting_pay_pw_0")) {
                    return R.layout.activity_setting_pay_pw;
                }
                break;
            }
            case 567710853: {
                if(tag.equals("layout/layout_device_manage_item_0")) {
                    return R.layout.layout_device_manage_item;
                }
                break;
            }
            case 572312779: {
                if(tag.equals("layout/layout_rating_dialog_0")) {
                    return R.layout.layout_rating_dialog;
                }
                break;
            }
            case 682887464: {
                if(tag.equals("layout/layout_inquiry_0")) {
                    return R.layout.layout_inquiry;
                }
                break;
            }
            case 695843388: {
                if(tag.equals("layout/layout_series_item_0")) {
                    return R.layout.layout_series_item;
                }
                break;
            }
            case 747430738: {
                if(tag.equals("layout/activity_purchase_history_0")) {
                    return R.layout.activity_purchase_history;
                }
                break;
            }
            case 797040652: {
                if(tag.equals("layout/layout_inquiry_item_0")) {
                    return R.layout.layout_inquiry_item;
                }
                break;
            }
            case 847619659: {
                if(tag.equals("layout/activity_vod_webview_0")) {
                    return R.layout.activity_vod_webview;
                }
                break;
            }
            case 1023562665: {
                if(tag.equals("layout/activity_contents_list_0")) {
                    return R.layout.activity_contents_list;
                }
                break;
            }
            case 1039856615: {
                if(tag.equals("layout/layout_banner_item_0")) {
                    return R.layout.layout_banner_item;
                }
                break;
            }
            case 1142468112: {
                if(tag.equals("layout/layout_purchase_info_dialog_content_view_0")) {
                    return R.layout.layout_purchase_info_dialog_content_view;
                }
                break;
            }
            case 1143680542: {
                if(tag.equals("layout/layout_big_recommend_0")) {
                    return R.layout.layout_big_recommend;
                }
                break;
            }
            case 1373569935: {
                if(tag.equals("layout/activity_change_user_info_0")) {
                    return R.layout.activity_change_user_info;
                }
                break;
            }
            case 1384220523: {
                if(tag.equals("layout/activity_notice_list_0")) {
                    return R.layout.activity_notice_list;
                }
                break;
            }
            case 1611630629: {
                if(tag.equals("layout/layout_category_text_item_0")) {
                    return R.layout.layout_category_text_item;
                }
                break;
            }
            case 1742686887: {
                if(tag.equals("layout/layout_question_0")) {
                    return R.layout.layout_question;
                }
                break;
            }
            case 1801950887: {
                if(tag.equals("layout/activity_find_id_0")) {
                    return R.layout.activity_find_id;
                }
                break;
            }
            case 1802177683: {
                if(tag.equals("layout/activity_find_pw_0")) {
                    return R.layout.activity_find_pw;
                }
                break;
            }
            case 1988206323: {
                if(tag.equals("layout/activity_change_pay_pw_0")) {
                    return R.layout.activity_change_pay_pw;
                }
                break;
            }
            case 2108175801: {
                if(tag.equals("layout/layout_pin_dialog_content_view_0")) {
                    return R.layout.layout_pin_dialog_content_view;
                }
                break;
            }
            // Like every literal in this switch, this one ends in "_0"; no tag with any other
            // index is recognised, so the same layout tagged with a different suffix resolves to
            // 0.
            case 2137566444: {
                if(tag.equals("layout/layout_vod_common_bottom_0")) {
                    return R.layout.layout_vod_common_bottom;
                }
                break;
            }
        }
        // Reached for any non-null tag without an exact match, such as an unlisted layout name or
        // a listed name with the wrong suffix; 0 is also the result for null, so callers cannot
        // tell the two cases apart.
        return 0;
    }

    /**
     * Converts a local property id into its name by indexing the static key table, so the id is
     * simply the position of the name in sKeys: 0 gives "_all" and 1 gives "viewModel". Any id
     * outside the table, such as 2 or -1, gives null rather than throwing.
     */
    String convertBrIdToString(int localId) {
        // Both bounds are needed: a negative id, or one at or past the length, would otherwise
        // throw ArrayIndexOutOfBoundsException. Reading the array length instead of a fixed 2
        // keeps the check correct if keys are added.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }

    /**
     * Static nested holder: its key array is built when this class is first initialised, which
     * happens on the first read of sKeys rather than when DataBinderMapper itself is loaded.
     */
    private static class InnerBrLookup {
        /**
         * Position is the id, so entries must not be reordered or removed: inserting a name before
         * "viewModel" would shift its id from 1 to 2, and convertBrIdToString(1) would then return
         * the inserted name instead.
         */
        static String[] sKeys = new String[]{"_all", "viewModel"};
    }
}
