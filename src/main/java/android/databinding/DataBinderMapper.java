/*
 * Maps layout resources to data-binding classes, and maps tag strings and numeric ids to layout
 * ids and property names. getLayoutId turns a tag of the form "layout/<name>_0" into an R.layout
 * id. getDataBinder switches on that same kind of id and binds the given view with the matching
 * binding class's static bind method. The two switches cover the same 68 layouts, so every tag
 * getLayoutId recognizes gives an id getDataBinder can bind. convertBrIdToString answers a
 * separate question: the property name at a given index of a fixed string table. The class keeps
 * no instance state, so any instance gives the same answers and calls can come in any order.
 */
package android.databinding;

import android.view.View;

import cn.ixdador.kids.R;
import cn.ixdador.kids.databinding.AtyAboutusBinding;
import cn.ixdador.kids.databinding.AtyAddchildBinding;
import cn.ixdador.kids.databinding.AtyBigimgbrowseBinding;
import cn.ixdador.kids.databinding.AtyBindmobileBinding;
import cn.ixdador.kids.databinding.AtyChildinfodetailsBinding;
import cn.ixdador.kids.databinding.AtyComimgselectBinding;
import cn.ixdador.kids.databinding.AtyComngenderselectBinding;
import cn.ixdador.kids.databinding.AtyComnselectBinding;
import cn.ixdador.kids.databinding.AtyComntextinputBinding;
import cn.ixdador.kids.databinding.AtyFaqBinding;
import cn.ixdador.kids.databinding.AtyFaqanswerBinding;
import cn.ixdador.kids.databinding.AtyGuideBinding;
import cn.ixdador.kids.databinding.AtyKnowledgelistBinding;
import cn.ixdador.kids.databinding.AtyMainBinding;
import cn.ixdador.kids.databinding.AtyModifypwdBinding;
import cn.ixdador.kids.databinding.AtyMsgBinding;
import cn.ixdador.kids.databinding.AtyMsgpushsetBinding;
import cn.ixdador.kids.databinding.AtyMyfeedbackBinding;
import cn.ixdador.kids.databinding.AtyMyinfoBinding;
import cn.ixdador.kids.databinding.AtyMykidBinding;
import cn.ixdador.kids.databinding.AtyMysyssetBinding;
import cn.ixdador.kids.databinding.AtyMytaskBinding;
import cn.ixdador.kids.databinding.AtyMytestBinding;
import cn.ixdador.kids.databinding.AtyParchildtaskrankBinding;
import cn.ixdador.kids.databinding.AtyParchildvaluerankBinding;
import cn.ixdador.kids.databinding.AtyServeprotocolBinding;
import cn.ixdador.kids.databinding.AtySplashBinding;
import cn.ixdador.kids.databinding.AtyTestBinding;
import cn.ixdador.kids.databinding.AtyTestcompleteBinding;
import cn.ixdador.kids.databinding.AtyTestexplainBinding;
import cn.ixdador.kids.databinding.AtyTestresultBinding;
import cn.ixdador.kids.databinding.AtyWritetimercdBinding;
import cn.ixdador.kids.databinding.DlgInputBinding;
import cn.ixdador.kids.databinding.DlgNodataBinding;
import cn.ixdador.kids.databinding.DlgSaveimgBinding;
import cn.ixdador.kids.databinding.DlgSelectBinding;
import cn.ixdador.kids.databinding.DlgShareBinding;
import cn.ixdador.kids.databinding.FrgmtKnowledgeBinding;
import cn.ixdador.kids.databinding.FrgmtMeBinding;
import cn.ixdador.kids.databinding.FrgmtTimercdBinding;
import cn.ixdador.kids.databinding.FrgmtVpbigimgBinding;
import cn.ixdador.kids.databinding.FrgmtVpguideBinding;
import cn.ixdador.kids.databinding.FrgmtVpmytaskBinding;
import cn.ixdador.kids.databinding.FrgmtVptaskBinding;
import cn.ixdador.kids.databinding.FrgmtVptimercdBinding;
import cn.ixdador.kids.databinding.GvitemSelectedimgBinding;
import cn.ixdador.kids.databinding.GvitemTimercdfrgmtimgsBinding;
import cn.ixdador.kids.databinding.LvitemDlgselectBinding;
import cn.ixdador.kids.databinding.RvitemComnselectBinding;
import cn.ixdador.kids.databinding.RvitemFaqBinding;
import cn.ixdador.kids.databinding.RvitemGrowupheaderBinding;
import cn.ixdador.kids.databinding.RvitemGrowupitemBinding;
import cn.ixdador.kids.databinding.RvitemKnowledgeBinding;
import cn.ixdador.kids.databinding.RvitemKnowledgecontBinding;
import cn.ixdador.kids.databinding.RvitemMsgBinding;
import cn.ixdador.kids.databinding.RvitemMykidBinding;
import cn.ixdador.kids.databinding.RvitemParchildheaderBinding;
import cn.ixdador.kids.databinding.RvitemParchildtaskBinding;
import cn.ixdador.kids.databinding.RvitemParchildvalueBinding;
import cn.ixdador.kids.databinding.RvitemTestBinding;
import cn.ixdador.kids.databinding.ViewEmptyBinding;
import cn.ixdador.kids.databinding.ViewKnowledgelistBinding;
import cn.ixdador.kids.databinding.ViewMytaskBinding;
import cn.ixdador.kids.databinding.ViewMytestchildavatarBinding;
import cn.ixdador.kids.databinding.ViewTimercdfourBinding;
import cn.ixdador.kids.databinding.ViewTimercdoneBinding;
import cn.ixdador.kids.databinding.ViewTimercdthreeBinding;
import cn.ixdador.kids.databinding.ViewTimercdtwoBinding;

/**
 * Package-private, so only code in android.databinding can create or call it. Every method works
 * from its arguments and static tables alone. To support a new layout, add it to both switches, or
 * getLayoutId and getDataBinder will disagree about which layouts exist.
 */
class DataBinderMapper {
  /**
   * A compile-time constant of 14, visible to other classes in this package. It is not read
   * anywhere in this class.
   */
  final static int TARGET_MIN_SDK = 14;

  /**
   * Has nothing to set up, because the mapper holds no fields of its own.
   */
  public DataBinderMapper() {
  }

  /**
   * Binds one inflated root view to its binding class, chosen by layout id. Each case passes both
   * arguments straight to that class's bind(View, DataBindingComponent) and returns the result
   * unchanged. An id outside the 68 cases gives null rather than an exception, so callers must
   * check the result. A null view or component is not checked here; it goes straight to bind.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java accepts a switch here only because every R.layout field used in a case label is a
    // compile-time constant int. If those fields stop being constant, this switch and the one in
    // getLayoutId will not compile.
    switch(layoutId) {
                // For example, a layoutId equal to R.layout.aty_aboutus lands here and returns the
                // AtyAboutusBinding that bind builds for the view. The cases return directly and
                // never fall through, so their order has no effect on the result.
                case R.layout.aty_aboutus:
                    return AtyAboutusBinding.bind(view, bindingComponent);
                case R.layout.aty_addchild:
                    return AtyAddchildBinding.bind(view, bindingComponent);
                case R.layout.aty_bigimgbrowse:
                    return AtyBigimgbrowseBinding.bind(view, bindingComponent);
                case R.layout.aty_bindmobile:
                    return AtyBindmobileBinding.bind(view, bindingComponent);
                case R.layout.aty_childinfodetails:
                    return AtyChildinfodetailsBinding.bind(view, bindingComponent);
                case R.layout.aty_comimgselect:
                    return AtyComimgselectBinding.bind(view, bindingComponent);
                case R.layout.aty_comngenderselect:
                    return AtyComngenderselectBinding.bind(view, bindingComponent);
                case R.layout.aty_comnselect:
                    return AtyComnselectBinding.bind(view, bindingComponent);
                case R.layout.aty_comntextinput:
                    return AtyComntextinputBinding.bind(view, bindingComponent);
                case R.layout.aty_faq:
                    return AtyFaqBinding.bind(view, bindingComponent);
                case R.layout.aty_faqanswer:
                    return AtyFaqanswerBinding.bind(view, bindingComponent);
                case R.layout.aty_guide:
                    return AtyGuideBinding.bind(view, bindingComponent);
                case R.layout.aty_knowledgelist:
                    return AtyKnowledgelistBinding.bind(view, bindingComponent);
                case R.layout.aty_main:
                    return AtyMainBinding.bind(view, bindingComponent);
                case R.layout.aty_modifypwd:
                    return AtyModifypwdBinding.bind(view, bindingComponent);
                case R.layout.aty_msg:
                    return AtyMsgBinding.bind(view, bindingComponent);
                case R.layout.aty_msgpushset:
                    return AtyMsgpushsetBinding.bind(view, bindingComponent);
                case R.layout.aty_myfeedback:
                    return AtyMyfeedbackBinding.bind(view, bindingComponent);
                case R.layout.aty_myinfo:
                    return AtyMyinfoBinding.bind(view, bindingComponent);
                case R.layout.aty_mykid:
                    return AtyMykidBinding.bind(view, bindingComponent);
                case R.layout.aty_mysysset:
                    return AtyMysyssetBinding.bind(view, bindingComponent);
                case R.layout.aty_mytask:
                    return AtyMytaskBinding.bind(view, bindingComponent);
                case R.layout.aty_mytest:
                    return AtyMytestBinding.bind(view, bindingComponent);
                case R.layout.aty_parchildtaskrank:
                    return AtyParchildtaskrankBinding.bind(view, bindingComponent);
                case R.layout.aty_parchildvaluerank:
                    return AtyParchildvaluerankBinding.bind(view, bindingComponent);
                case R.layout.aty_serveprotocol:
                    return AtyServeprotocolBinding.bind(view, bindingComponent);
                case R.layout.aty_splash:
                    return AtySplashBinding.bind(view, bindingComponent);
                case R.layout.aty_test:
                    return AtyTestBinding.bind(view, bindingComponent);
                case R.layout.aty_testcomplete:
                    return AtyTestcompleteBinding.bind(view, bindingComponent);
                case R.layout.aty_testexplain:
                    return AtyTestexplainBinding.bind(view, bindingComponent);
                case R.layout.aty_testresult:
                    return AtyTestresultBinding.bind(view, bindingComponent);
                case R.layout.aty_writetimercd:
                    return AtyWritetimercdBinding.bind(view, bindingComponent);
                // The dlg_ layouts are handled the same way as the others: one case, one bind
                // call, no extra checks.
                case R.layout.dlg_input:
                    return DlgInputBinding.bind(view, bindingComponent);
                case R.layout.dlg_nodata:
                    return DlgNodataBinding.bind(view, bindingComponent);
                case R.layout.dlg_saveimg:
                    return DlgSaveimgBinding.bind(view, bindingComponent);
                case R.layout.dlg_select:
                    return DlgSelectBinding.bind(view, bindingComponent);
                case R.layout.dlg_share:
                    return DlgShareBinding.bind(view, bindingComponent);
                // Fragment layouts follow, with the same pattern. Each case returns, so no later
                // case can be reached by fall-through.
                case R.layout.frgmt_knowledge:
                    return FrgmtKnowledgeBinding.bind(view, bindingComponent);
                case R.layout.frgmt_me:
                    return FrgmtMeBinding.bind(view, bindingComponent);
                case R.layout.frgmt_timercd:
                    return FrgmtTimercdBinding.bind(view, bindingComponent);
                case R.layout.frgmt_vpbigimg:
                    return FrgmtVpbigimgBinding.bind(view, bindingComponent);
                case R.layout.frgmt_vpguide:
                    return FrgmtVpguideBinding.bind(view, bindingComponent);
                case R.layout.frgmt_vpmytask:
                    return FrgmtVpmytaskBinding.bind(view, bindingComponent);
                case R.layout.frgmt_vptask:
                    return FrgmtVptaskBinding.bind(view, bindingComponent);
                case R.layout.frgmt_vptimercd:
                    return FrgmtVptimercdBinding.bind(view, bindingComponent);
                // The gvitem_, lvitem_ and rvitem_ layouts below are bound exactly like screen
                // layouts. Item bindings go through this single-view overload like every other
                // layout.
                case R.layout.gvitem_selectedimg:
                    return GvitemSelectedimgBinding.bind(view, bindingComponent);
                case R.layout.gvitem_timercdfrgmtimgs:
                    return GvitemTimercdfrgmtimgsBinding.bind(view, bindingComponent);
                case R.layout.lvitem_dlgselect:
                    return LvitemDlgselectBinding.bind(view, bindingComponent);
                case R.layout.rvitem_comnselect:
                    return RvitemComnselectBinding.bind(view, bindingComponent);
                case R.layout.rvitem_faq:
                    return RvitemFaqBinding.bind(view, bindingComponent);
                case R.layout.rvitem_growupheader:
                    return RvitemGrowupheaderBinding.bind(view, bindingComponent);
                case R.layout.rvitem_growupitem:
                    return RvitemGrowupitemBinding.bind(view, bindingComponent);
                case R.layout.rvitem_knowledge:
                    return RvitemKnowledgeBinding.bind(view, bindingComponent);
                case R.layout.rvitem_knowledgecont:
                    return RvitemKnowledgecontBinding.bind(view, bindingComponent);
                case R.layout.rvitem_msg:
                    return RvitemMsgBinding.bind(view, bindingComponent);
                case R.layout.rvitem_mykid:
                    return RvitemMykidBinding.bind(view, bindingComponent);
                case R.layout.rvitem_parchildheader:
                    return RvitemParchildheaderBinding.bind(view, bindingComponent);
                case R.layout.rvitem_parchildtask:
                    return RvitemParchildtaskBinding.bind(view, bindingComponent);
                case R.layout.rvitem_parchildvalue:
                    return RvitemParchildvalueBinding.bind(view, bindingComponent);
                case R.layout.rvitem_test:
                    return RvitemTestBinding.bind(view, bindingComponent);
                // The view_ layouts, the last group, also resolve here; the four view_timercd
                // layouts each have their own binding class.
                case R.layout.view_empty:
                    return ViewEmptyBinding.bind(view, bindingComponent);
                case R.layout.view_knowledgelist:
                    return ViewKnowledgelistBinding.bind(view, bindingComponent);
                case R.layout.view_mytask:
                    return ViewMytaskBinding.bind(view, bindingComponent);
                case R.layout.view_mytestchildavatar:
                    return ViewMytestchildavatarBinding.bind(view, bindingComponent);
                case R.layout.view_timercdfour:
                    return ViewTimercdfourBinding.bind(view, bindingComponent);
                case R.layout.view_timercdone:
                    return ViewTimercdoneBinding.bind(view, bindingComponent);
                case R.layout.view_timercdthree:
                    return ViewTimercdthreeBinding.bind(view, bindingComponent);
                case R.layout.view_timercdtwo:
                    return ViewTimercdtwoBinding.bind(view, bindingComponent);
      }
      // Reached only when no case matched. Null here means "not a layout this mapper knows", for
      // example an id from another module or a stale id.
      return null;
  }

  /**
   * The overload for a layout whose content is passed as several root views. It ignores all three
   * arguments and returns null for every layout id, including the 68 the single-view overload
   * binds. A caller that takes this path therefore gets no binding for any layout here.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // Null regardless of input, so a non-null binding can only come from the single-view
      // overload above.
      return null;
  }

  /**
   * Turns a view tag into a layout id, and returns 0 when the tag is not recognized. 0 is not a
   * valid Android resource id, so it works as the "no match" value. Only the exact strings in the
   * cases match; case, prefix and the trailing "_0" all have to match. A tag like
   * "layout/aty_main" without the suffix, or with a different suffix, gives 0.
   */
  int getLayoutId(String tag) {
    // Rules out null before calling hashCode, which would otherwise throw a NullPointerException.
    // A null tag gets the same answer, 0, as an unknown one.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is computed from the characters alone, so the same tag text always hashes to
    // the same int. That is why the switch can dispatch on these fixed case values.
    final int code = tag.hashCode();
    // Switching on the hash lets Java jump to one candidate case instead of comparing the tag with
    // 68 strings in turn. The case labels are in no meaningful order, so reordering them does not
    // change any result.
    switch(code) {
                // Each case is guarded by a full equals check, because different strings can share
                // a hash. A tag whose hash matches this label but whose text is not
                // "layout/aty_splash_0" fails the check, breaks out, and ends up returning 0. It
                // never returns another layout's id.
                case -867453802: {
                  if(tag.equals("layout/aty_splash_0")) {
                    return R.layout.aty_splash;
                  }
                  // Leaves the switch when the hash matched but the text did not. Control then
                  // reaches the final return 0 and does not fall into the next case, which would
                  // test a different string against a tag already known to hash differently.
                  break;
                }
                case -1670546513: {
                  if(tag.equals("layout/aty_guide_0")) {
                    return R.layout.aty_guide;
                  }
                  break;
                }
                case -1696168239: {
                  if(tag.equals("layout/frgmt_vpguide_0")) {
                    return R.layout.frgmt_vpguide;
                  }
                  break;
                }
                // Worked trace: getLayoutId("layout/aty_main_0") computes the string's hash, jumps
                // to this label, and passes equals. It returns R.layout.aty_main, which
                // getDataBinder then maps to AtyMainBinding.
                case -177669400: {
                  if(tag.equals("layout/aty_main_0")) {
                    return R.layout.aty_main;
                  }
                  break;
                }
                case -538685750: {
                  if(tag.equals("layout/aty_addchild_0")) {
                    return R.layout.aty_addchild;
                  }
                  break;
                }
                case 1976769723: {
                  if(tag.equals("layout/aty_parchildtaskrank_0")) {
                    return R.layout.aty_parchildtaskrank;
                  }
                  break;
                }
                case 887674219: {
                  if(tag.equals("layout/frgmt_me_0")) {
                    return R.layout.frgmt_me;
                  }
                  break;
                }
                case 1428657468: {
                  if(tag.equals("layout/aty_bigimgbrowse_0")) {
                    return R.layout.aty_bigimgbrowse;
                  }
                  break;
                }
                case -775913265: {
                  if(tag.equals("layout/aty_knowledgelist_0")) {
                    return R.layout.aty_knowledgelist;
                  }
                  break;
                }
                case 305851125: {
                  if(tag.equals("layout/rvitem_growupitem_0")) {
                    return R.layout.rvitem_growupitem;
                  }
                  break;
                }
                case -1110727755: {
                  if(tag.equals("layout/frgmt_timercd_0")) {
                    return R.layout.frgmt_timercd;
                  }
                  break;
                }
                case 1598164990: {
                  if(tag.equals("layout/rvitem_knowledgecont_0")) {
                    return R.layout.rvitem_knowledgecont;
                  }
                  break;
                }
                case 1669073345: {
                  if(tag.equals("layout/gvitem_selectedimg_0")) {
                    return R.layout.gvitem_selectedimg;
                  }
                  break;
                }
                case -95209797: {
                  if(tag.equals("layout/frgmt_vptimercd_0")) {
                    return R.layout.frgmt_vptimercd;
                  }
                  break;
                }
                case 1660062558: {
                  if(tag.equals("layout/aty_aboutus_0")) {
                    return R.layout.aty_aboutus;
                  }
                  break;
                }
                case 744562701: {
                  if(tag.equals("layout/aty_comimgselect_0")) {
                    return R.layout.aty_comimgselect;
                  }
                  break;
                }
                case 542000585: {
                  if(tag.equals("layout/aty_faq_0")) {
                    return R.layout.aty_faq;
                  }
                  break;
                }
                // The tag for view_empty follows the same "layout/<name>_0" form as the screen
                // layouts, and is looked up the same way: hash first, then exact text.
                case 2009401577: {
                  if(tag.equals("layout/view_empty_0")) {
                    return R.layout.view_empty;
                  }
                  break;
                }
                case -1151352754: {
                  if(tag.equals("layout/aty_bindmobile_0")) {
                    return R.layout.aty_bindmobile;
                  }
                  break;
                }
                case 1060978765: {
                  if(tag.equals("layout/frgmt_knowledge_0")) {
                    return R.layout.frgmt_knowledge;
                  }
                  break;
                }
                case -84713180: {
                  if(tag.equals("layout/rvitem_faq_0")) {
                    return R.layout.rvitem_faq;
                  }
                  break;
                }
                case -987851775: {
                  if(tag.equals("layout/dlg_nodata_0")) {
                    return R.layout.dlg_nodata;
                  }
                  break;
                }
                // Hash labels are negative whenever the int hash is negative. String.hashCode can
                // return any int value, so negative labels are as valid as positive ones.
                case -2048036616: {
                  if(tag.equals("layout/aty_comnselect_0")) {
                    return R.layout.aty_comnselect;
                  }
                  break;
                }
                case 883922377: {
                  if(tag.equals("layout/aty_myinfo_0")) {
                    return R.layout.aty_myinfo;
                  }
                  break;
                }
                case 1532877587: {
                  if(tag.equals("layout/view_mytestchildavatar_0")) {
                    return R.layout.view_mytestchildavatar;
                  }
                  break;
                }
                case 1912252696: {
                  if(tag.equals("layout/aty_testexplain_0")) {
                    return R.layout.aty_testexplain;
                  }
                  break;
                }
                case -1500486808: {
                  if(tag.equals("layout/rvitem_mykid_0")) {
                    return R.layout.rvitem_mykid;
                  }
                  break;
                }
                case 1453607254: {
                  if(tag.equals("layout/aty_writetimercd_0")) {
                    return R.layout.aty_writetimercd;
                  }
                  break;
                }
                case 123003164: {
                  if(tag.equals("layout/rvitem_parchildheader_0")) {
                    return R.layout.rvitem_parchildheader;
                  }
                  break;
                }
                case -1961146988: {
                  if(tag.equals("layout/rvitem_parchildtask_0")) {
                    return R.layout.rvitem_parchildtask;
                  }
                  break;
                }
                case -1099476980: {
                  if(tag.equals("layout/view_timercdtwo_0")) {
                    return R.layout.view_timercdtwo;
                  }
                  break;
                }
                case 1558503034: {
                  if(tag.equals("layout/aty_testcomplete_0")) {
                    return R.layout.aty_testcomplete;
                  }
                  break;
                }
                case -910142123: {
                  if(tag.equals("layout/gvitem_timercdfrgmtimgs_0")) {
                    return R.layout.gvitem_timercdfrgmtimgs;
                  }
                  break;
                }
                case -132045784: {
                  if(tag.equals("layout/view_timercdfour_0")) {
                    return R.layout.view_timercdfour;
                  }
                  break;
                }
                case 74377533: {
                  if(tag.equals("layout/rvitem_comnselect_0")) {
                    return R.layout.rvitem_comnselect;
                  }
                  break;
                }
                case -1544653913: {
                  if(tag.equals("layout/aty_childinfodetails_0")) {
                    return R.layout.aty_childinfodetails;
                  }
                  break;
                }
                case 605616367: {
                  if(tag.equals("layout/lvitem_dlgselect_0")) {
                    return R.layout.lvitem_dlgselect;
                  }
                  break;
                }
                case 269746270: {
                  if(tag.equals("layout/aty_testresult_0")) {
                    return R.layout.aty_testresult;
                  }
                  break;
                }
                case 483512323: {
                  if(tag.equals("layout/aty_comntextinput_0")) {
                    return R.layout.aty_comntextinput;
                  }
                  break;
                }
                case 1102833412: {
                  if(tag.equals("layout/rvitem_parchildvalue_0")) {
                    return R.layout.rvitem_parchildvalue;
                  }
                  break;
                }
                case 1649240780: {
                  if(tag.equals("layout/rvitem_knowledge_0")) {
                    return R.layout.rvitem_knowledge;
                  }
                  break;
                }
                case 1503339162: {
                  if(tag.equals("layout/aty_serveprotocol_0")) {
                    return R.layout.aty_serveprotocol;
                  }
                  break;
                }
                // Adding a layout means adding a label equal to its tag's exact hashCode, together
                // with the matching equals check. A wrong label is silently never reached, and the
                // tag then returns 0.
                case 1016739600: {
                  if(tag.equals("layout/frgmt_vpbigimg_0")) {
                    return R.layout.frgmt_vpbigimg;
                  }
                  break;
                }
                case -735590958: {
                  if(tag.equals("layout/dlg_saveimg_0")) {
                    return R.layout.dlg_saveimg;
                  }
                  break;
                }
                case 2073442182: {
                  if(tag.equals("layout/rvitem_test_0")) {
                    return R.layout.rvitem_test;
                  }
                  break;
                }
                case 392947198: {
                  if(tag.equals("layout/frgmt_vpmytask_0")) {
                    return R.layout.frgmt_vpmytask;
                  }
                  break;
                }
                case 842839888: {
                  if(tag.equals("layout/aty_mysysset_0")) {
                    return R.layout.aty_mysysset;
                  }
                  break;
                }
                case -523980083: {
                  if(tag.equals("layout/aty_mykid_0")) {
                    return R.layout.aty_mykid;
                  }
                  break;
                }
                case -1215364554: {
                  if(tag.equals("layout/aty_modifypwd_0")) {
                    return R.layout.aty_modifypwd;
                  }
                  break;
                }
                case -1338923765: {
                  if(tag.equals("layout/dlg_share_0")) {
                    return R.layout.dlg_share;
                  }
                  break;
                }
                case 789158919: {
                  if(tag.equals("layout/aty_faqanswer_0")) {
                    return R.layout.aty_faqanswer;
                  }
                  break;
                }
                case 1187220704: {
                  if(tag.equals("layout/aty_mytask_0")) {
                    return R.layout.aty_mytask;
                  }
                  break;
                }
                case -605923691: {
                  if(tag.equals("layout/aty_parchildvaluerank_0")) {
                    return R.layout.aty_parchildvaluerank;
                  }
                  break;
                }
                case -427891793: {
                  if(tag.equals("layout/rvitem_growupheader_0")) {
                    return R.layout.rvitem_growupheader;
                  }
                  break;
                }
                case 210841209: {
                  if(tag.equals("layout/aty_comngenderselect_0")) {
                    return R.layout.aty_comngenderselect;
                  }
                  break;
                }
                case 1133334422: {
                  if(tag.equals("layout/aty_msgpushset_0")) {
                    return R.layout.aty_msgpushset;
                  }
                  break;
                }
                case -916597806: {
                  if(tag.equals("layout/dlg_select_0")) {
                    return R.layout.dlg_select;
                  }
                  break;
                }
                case -824976648: {
                  if(tag.equals("layout/view_knowledgelist_0")) {
                    return R.layout.view_knowledgelist;
                  }
                  break;
                }
                case -77721905: {
                  if(tag.equals("layout/rvitem_msg_0")) {
                    return R.layout.rvitem_msg;
                  }
                  break;
                }
                case 1081433815: {
                  if(tag.equals("layout/view_mytask_0")) {
                    return R.layout.view_mytask;
                  }
                  break;
                }
                // For any tag that does not reach a matching equals, including the empty string
                // and any ordinary text, control skips every case (or breaks from one) and reaches
                // the return 0 below.
                case 26732417: {
                  if(tag.equals("layout/aty_test_0")) {
                    return R.layout.aty_test;
                  }
                  break;
                }
                case 548991860: {
                  if(tag.equals("layout/aty_msg_0")) {
                    return R.layout.aty_msg;
                  }
                  break;
                }
                case -1104372314: {
                  if(tag.equals("layout/view_timercdone_0")) {
                    return R.layout.view_timercdone;
                  }
                  break;
                }
                case 1190923437: {
                  if(tag.equals("layout/aty_mytest_0")) {
                    return R.layout.aty_mytest;
                  }
                  break;
                }
                case -461856994: {
                  if(tag.equals("layout/view_timercdthree_0")) {
                    return R.layout.view_timercdthree;
                  }
                  break;
                }
                case -1438294474: {
                  if(tag.equals("layout/dlg_input_0")) {
                    return R.layout.dlg_input;
                  }
                  break;
                }
                case -891077152: {
                  if(tag.equals("layout/aty_myfeedback_0")) {
                    return R.layout.aty_myfeedback;
                  }
                  break;
                }
                case 1407676498: {
                  if(tag.equals("layout/frgmt_vptask_0")) {
                    return R.layout.frgmt_vptask;
                  }
                  break;
                }
        }
        // Single exit for an unrecognized non-null tag, whether no label matched the hash or one
        // did and equals failed.
        return 0;
  }

  /**
   * Looks up a name by its position in InnerBrLookup.sKeys. For example, id 0 gives "_all" and id
   * 49 gives "sumTargets". Ids outside 0 to 49 give null instead of throwing.
   */
  String convertBrIdToString(int id) {
    // Bounds check against the table's current length, 50. Id -1 and id 50 both return null here,
    // and without this check they would throw ArrayIndexOutOfBoundsException on the read below.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // A direct array read. After the bounds check the result is always one of the table's strings,
    // never null.
    return InnerBrLookup.sKeys[id];
  }

    /**
     * Holds the lookup table in a private nested class, so only the enclosing mapper can reach it.
     * Under Java's class-initialization rules, the array is built the first time the nested
     * class's field is used.
     */
    private static class InnerBrLookup {
    /**
     * The position of each name in the array is the id convertBrIdToString looks it up by.
     * Inserting, removing or reordering entries changes which name every later id returns. The
     * entries are in ascending character order, with "_all" at index 0.
     */
    static String[] sKeys = new String[] {
            "_all",
            "aliasName",
            "answerCont",
            "artIsSelect",
            "artStatus3",
            "artStatus4",
            "artStatus5",
            "child",
            "childBirth",
            "childGender",
            "childIsSelected",
            "childName",
            "confirmStr",
            "currentIndex",
            "data",
            "dataObj",
            "faqName",
            "healthIsSelect",
            "healthStatus3",
            "healthStatus4",
            "healthStatus5",
            "hint",
            "isLast",
            "isLogin",
            "knowledge",
            "languageIsSelect",
            "languageStatus3",
            "languageStatus4",
            "languageStatus5",
            "obj",
            "parCity",
            "parGender",
            "parModOrBindPhoneNumber",
            "parNickName",
            "parPhoneNumber",
            "parSignature",
            "relation",
            "scienceIsSelect",
            "scienceStatus3",
            "scienceStatus4",
            "scienceStatus5",
            "score",
            "signature",
            "socialIsSelect",
            "socialStatus3",
            "socialStatus4",
            "socialStatus5",
            "str",
            "strExplainCont",
            "sumTargets"
    };
  }
}
