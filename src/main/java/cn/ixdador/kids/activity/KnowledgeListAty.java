/*
 * Shows the knowledge items of one alias in three subtype lists (Explanation, Guidance, Tips),
 * each a ViewPager page with a matching radio button. The age group comes from a cached value or
 * from a selection dialog, and each dialog choice clears all lists and fetches page 1 again. Every
 * request goes through getKnowledgeList, which builds the URL from alias, age group, subtype and
 * page, and whose callback fills the list of the subtype index captured when it was sent. The
 * model's isGetData flag keeps tab and page switches from sending a second request while one runs.
 * Handler messages 0 and 1 drive pull-to-refresh and load-more, with the swipe layout passed in
 * msg.obj.
 */
package cn.ixdador.kids.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import cn.ixdador.kids.R;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.adapter.KnowledgeListVpAdp;
import cn.ixdador.kids.databinding.AtyKnowledgelistBinding;
import cn.ixdador.kids.interfaces.IDlgSelect;
import cn.ixdador.kids.interfaces.IServeRes;
import cn.ixdador.kids.model.ModDlgSelect;
import cn.ixdador.kids.model.ModKnowledge;
import cn.ixdador.kids.model.ModKnowledgeListAty;
import cn.ixdador.kids.third.SuperSwipeRefreshLayout;
import cn.ixdador.kids.utils.DlgUtil;
import cn.ixdador.kids.utils.JsonUtil;
import cn.ixdador.kids.utils.LogUtil;
import cn.ixdador.kids.utils.ProSpecifyUtil;
import cn.ixdador.kids.utils.SPUtil;
import cn.ixdador.kids.utils.SRUtil;
import cn.ixdador.kids.utils.StringUtil;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 知识类目列表
 */
public class KnowledgeListAty extends BaseAty implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Built on the model's own list of lists, so handleKnowledgeData changes those lists in place
	 * and then calls notifyDataSetChanged to redraw the pages.
	 */
	private KnowledgeListVpAdp mKnowledgeListVpAdp;
	/**
	 * Passed to the adapter, which sends it the refresh and load-more messages handled at the end
	 * of this class.
	 */
	private KnowledgeListAtyHandler mKnowledgeListAtyHandler;
	private AtyKnowledgelistBinding mAtyKnowledgelistBinding;
	private ModKnowledgeListAty mModKnowledgeListAty;
	/**
	 * Set by the first refresh or load-more message and null before that, which is why the
	 * response callback checks it before stopping the spinners.
	 */
	private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
	// The page of each subtype's last answer with items, so that load-more asks that list's own next page.
	private int[] mSubTypePages = {1, 1, 1};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding has to exist before init, which reads the radio group and the pager through
		// it.
		mAtyKnowledgelistBinding = DataBindingUtil.setContentView(this,
				R.layout.aty_knowledgelist);
		// Model and handler are created before init because init hands both to the adapter and
		// writes to the model.
		mModKnowledgeListAty = new ModKnowledgeListAty();
		mKnowledgeListAtyHandler = new KnowledgeListAtyHandler(this);
		init();
	}

	private void init() {
		rlAcbRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh list is built on each click with the "all" entry put at index 0, so
				// dialog position 0 means all and position n means age group n-1.
				final List<ModDlgSelect> ageGroups = new ArrayList<>();
				ageGroups.addAll(ProSpecifyUtil.getAgeGroup());
				ModDlgSelect mModDlgSelect = new ModDlgSelect();
				mModDlgSelect.setTxt("全部 ");
				ageGroups.add(0, mModDlgSelect);
				DlgUtil.showSelectDlg(KnowledgeListAty.this, true, ageGroups,
						new IDlgSelect() {
							@Override
							public void onSelected(int position) {
								String sAge = ageGroups.get(position).getTxt();
								tvAcbRight.setText(sAge);
								// "All" is sent as age group "1"; any other choice sends the text
								// before "~", e.g. "3~4岁 " gives "3".
								if (position == 0) {
									mModKnowledgeListAty.setAgeGroup("1");
								} else {
									mModKnowledgeListAty.setAgeGroup(sAge.split("~")[0]);
								}
								// Every subtype list is emptied and the page reset before the
								// fetch, so items of the previous age group are not mixed with the
								// new ones.
								mModKnowledgeListAty.clearSubTypeKnowledges();
								mModKnowledgeListAty.setPage(1);
								getKnowledgeList();
								DlgUtil.closeDlg();
							}
						});
			}
		});
		ivAcbRight.setImageResource(R.mipmap.ic_down);
		// A cached "3", "4" or "5" selects that label and code; any other value falls back to
		// "all" with code "1".
		String cachedKidAgeGroup = SPUtil.getStrValue(this, "cKidAgeGroup");
		switch (cachedKidAgeGroup){
			case "3":
				tvAcbRight.setText("3~4岁 ");
				mModKnowledgeListAty.setAgeGroup("3");
				break;
			case "4":
				tvAcbRight.setText("4~5岁 ");
				mModKnowledgeListAty.setAgeGroup("4");
				break;
			case "5":
				tvAcbRight.setText("5~6岁 ");
				mModKnowledgeListAty.setAgeGroup("5");
				break;
			default:
				tvAcbRight.setText("全部 ");
				mModKnowledgeListAty.setAgeGroup("1");
				break;
		}
		tvAcbRight.setTextColor(getResources().getColor(R.color.Yellow_Txt));
		// Title and alias id come from the intent extras; without an alias id getKnowledgeList
		// sends no request.
		tvAcbTitle.setText(getIntent().getStringExtra("knowledgeListTitle"));
		mModKnowledgeListAty.setAliasId(getIntent().getStringExtra(
				"knowledgeListAliasId"));
		mAtyKnowledgelistBinding.rgSubType.setOnCheckedChangeListener(this);
		LogUtil.d("KnowledgeListAty类型个数", mModKnowledgeListAty.getSubTypeKnowledges()
				.size() + "");
		//设置适配器
		mKnowledgeListVpAdp = new KnowledgeListVpAdp(this,
				mModKnowledgeListAty.getSubTypeKnowledges(),
				mKnowledgeListAtyHandler);
		mAtyKnowledgelistBinding.vpKnowledge.setAdapter(mKnowledgeListVpAdp);
		mAtyKnowledgelistBinding.vpKnowledge.addOnPageChangeListener(this);
		// First fetch, for whatever subtype, index and page the model holds at this point.
		getKnowledgeList();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The tabs and subtype follow the page shown, also while a request is running; that request
		// still fills the list it was sent for. Page indices 0/1/2 must match the adapter order
		// Explanation/Guidance/Tips.
		mAtyKnowledgelistBinding.rbExplanation.setChecked(false);
		mAtyKnowledgelistBinding.rbGuidance.setChecked(false);
		mAtyKnowledgelistBinding.rbTips.setChecked(false);
		switch (position) {
		case 0:
			mModKnowledgeListAty.setSubType("Explanation");
			mAtyKnowledgelistBinding.rbExplanation.setChecked(true);
			break;
		case 1:
			mModKnowledgeListAty.setSubType("Guidance");
			mAtyKnowledgelistBinding.rbGuidance.setChecked(true);
			break;
		case 2:
			mModKnowledgeListAty.setSubType("Tips");
			mAtyKnowledgelistBinding.rbTips.setChecked(true);
			break;
		}
		mModKnowledgeListAty.setCurrentSelectSubTypeIndex(position);
		// Page 1 is fetched only when this subtype's list is still empty and no request is
		// running; otherwise the running request's callback catches up.
		if (mModKnowledgeListAty.getSubTypeKnowledges().get(position)
				.size() <= 0
				&& !mModKnowledgeListAty.isGetData()) {
			mModKnowledgeListAty.setPage(1);
			getKnowledgeList();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// setCurrentItem below moves the pager, which then runs onPageSelected for the same index,
		// so both paths end with the same subtype, index and checked button.
		mAtyKnowledgelistBinding.rbExplanation.setChecked(false);
		mAtyKnowledgelistBinding.rbGuidance.setChecked(false);
		mAtyKnowledgelistBinding.rbTips.setChecked(false);
		switch (checkedId) {
		case R.id.rbExplanation:
			mModKnowledgeListAty.setSubType("Explanation");
			mAtyKnowledgelistBinding.rbExplanation.setChecked(true);
			mModKnowledgeListAty.setCurrentSelectSubTypeIndex(0);
			mAtyKnowledgelistBinding.vpKnowledge.setCurrentItem(0);
			break;
		case R.id.rbGuidance:
			mModKnowledgeListAty.setSubType("Guidance");
			mAtyKnowledgelistBinding.rbGuidance.setChecked(true);
			mModKnowledgeListAty.setCurrentSelectSubTypeIndex(1);
			mAtyKnowledgelistBinding.vpKnowledge.setCurrentItem(1);
			break;
		case R.id.rbTips:
			mModKnowledgeListAty.setSubType("Tips");
			mAtyKnowledgelistBinding.rbTips.setChecked(true);
			mModKnowledgeListAty.setCurrentSelectSubTypeIndex(2);
			mAtyKnowledgelistBinding.vpKnowledge.setCurrentItem(2);
			break;
		}
		// Same guard as in onPageSelected: only an empty list with no request in flight triggers a
		// fetch of page 1.
		if (mModKnowledgeListAty.getSubTypeKnowledges()
				.get(mModKnowledgeListAty.getCurrentSelectSubTypeIndex())
				.size() <= 0 && !mModKnowledgeListAty.isGetData()) {
			mModKnowledgeListAty.setPage(1);
			getKnowledgeList();
		}
	}

	/**
	 * 处理类目列表数据
	 */
	private void handleKnowledgeData(JSONArray knowledgeJArray, int subTypeIndex) {
		// Only the first 25 characters of the body text are kept as the sketch, with "..." added;
		// shorter text still gets "..." appended. An empty array here changes nothing, so a
		// refresh that returns no items leaves its list as it was.
		LogUtil.e("knowledgeJarray", knowledgeJArray.toString());
		if (knowledgeJArray.length() >= 1) {
			List<ModKnowledge> modKnowledges = new ArrayList<>();
			for (int i = 0; i < knowledgeJArray.length(); i++) {
				// Each element supplies its "ugc", "body" and "headPics" parts, all read through
				// JsonUtil.
				JSONObject knowledgeJObj = JsonUtil.getJObjFromJArray(
						knowledgeJArray, i);
				JSONObject ugcJObj = JsonUtil.getJObjFromJObj(knowledgeJObj,
						"ugc");
				JSONObject bodyJObj = JsonUtil.getJObjFromJObj(knowledgeJObj,
						"body");
				JSONArray imgJArray = JsonUtil.getJArrayFromJObj(knowledgeJObj,
						"headPics");
				// With no head pictures the image URL is only the fixed host prefix below.
				String imgUrl="";
				if(imgJArray.length()>0){
					imgUrl=JsonUtil.getValueFromJObj(JsonUtil.getJObjFromJArray(imgJArray, 0), "name");
				}
				ModKnowledge modKnowledge = new ModKnowledge();
				modKnowledge.setId(JsonUtil.getValueFromJObj(knowledgeJObj, "id"));
				// The first head picture's "name" is joined to a fixed image host prefix.
				modKnowledge.setImgUrl("http://7xsuk1.com2.z0.glb.qiniucdn.com/" + imgUrl);
				modKnowledge.setTitle(JsonUtil.getValueFromJObj(knowledgeJObj, "title"));
				String strSketch=JsonUtil.getValueFromJObj(bodyJObj, "text");
				// Example: 30 characters of text become the first 25 plus "..."; 10 characters
				// stay whole and get "..." added.
				if(!StringUtil.isNullOrEmpty(strSketch)&&strSketch.length()>25){
					strSketch=strSketch.substring(0,25)+"...";
				}else{
					strSketch=strSketch+"...";
				}
				modKnowledge.setSketch(strSketch);
				// The liked count gets a leading space before it is shown.
				modKnowledge.setPraise(" "+JsonUtil.getValueFromJObj(ugcJObj, "likedCount"));
				modKnowledges.add(modKnowledge);
			}
			// On pull-to-refresh, the list of the request's subtype is cleared here, once data has
			// arrived, and the flag is reset so later pages append.
			if (mModKnowledgeListAty.isRefresh()) {
				mModKnowledgeListAty
						.getSubTypeKnowledges()
						.get(subTypeIndex).clear();
				mModKnowledgeListAty.setIsRefresh(false);
			}
			mModKnowledgeListAty
					.getSubTypeKnowledges()
					.get(subTypeIndex)
					.addAll(modKnowledges);
			mKnowledgeListVpAdp.notifyDataSetChanged();
		}
	}

	/**
	 * 获取类目列表数据
	 */
	private void getKnowledgeList() {
		// Marks a request as in flight; the tab and page handlers check this flag before starting
		// another.
		mModKnowledgeListAty.setIsGetData(true);
		String ageGroup = mModKnowledgeListAty.getAgeGroup();
		String aliasId = mModKnowledgeListAty.getAliasId();
		if (!StringUtil.isNullOrEmpty(aliasId)
				&& !StringUtil.isNullOrEmpty(ageGroup)) {
			showProgressBar();
			// The answer goes to the list of the subtype selected now, even if another is selected
			// before it comes.
			final int subTypeIndex = mModKnowledgeListAty.getCurrentSelectSubTypeIndex();
			// The page is captured so the callback can record it in mSubTypePages, but only when
			// items came back: a load-more for page 3 that returns nothing leaves 2 stored, so the
			// next load-more asks for page 3 again.
			final int page = mModKnowledgeListAty.getPage();
			// Path segments in order: alias id, age group, subtype, page.
			String url="http://www.server.example:3000/contents/knowledges/"+aliasId+"/"
					+ ageGroup + "/" 
					+ mModKnowledgeListAty.getSubType()
					+ "/" + mModKnowledgeListAty.getPage();
			LogUtil.d("KnowledgeListAty路由",
					url);
			SRUtil.getData(
					url,
					null, null,
					new IServeRes() {
						@Override
						public void resCallBack(String res) {
							LogUtil.d("KnowledgeListAty" + mModKnowledgeListAty.getSubType() + "数据", res);
							// The response is parsed as a JSON array, with an empty array given to
							// buildJArrayFromString as its fallback.
							JSONArray knowledgeJArray = JsonUtil
									.buildJArrayFromString(res, new JSONArray());
							handleKnowledgeData(knowledgeJArray, subTypeIndex);
							if (knowledgeJArray.length() > 0) {
								mSubTypePages[subTypeIndex] = page;
							}
							// The flag is cleared only after the data is handled, so the catch-up
							// check below can send a new request.
							mModKnowledgeListAty.setIsGetData(false);
							if (mSuperSwipeRefreshLayout != null) {
								mSuperSwipeRefreshLayout.setRefreshing(false);
								mSuperSwipeRefreshLayout.setLoadMore(false);
							}
							// A subtype selected while this request ran, and still empty, is fetched now.
							int currentIndex = mModKnowledgeListAty.getCurrentSelectSubTypeIndex();
							// Example: a request for index 0 is running when the user switches to
							// index 1, which is empty; onPageSelected skipped the fetch, so it is
							// sent here with page 1.
							if (currentIndex != subTypeIndex
									&& mModKnowledgeListAty.getSubTypeKnowledges().get(currentIndex).size() <= 0) {
								mModKnowledgeListAty.setPage(1);
								getKnowledgeList();
							}
						}
					});
		}
	}

	/**
	 * Handles two message codes from the adapter, each carrying the SuperSwipeRefreshLayout in
	 * msg.obj, and keeps the activity only through a weak reference.
	 */
	private class KnowledgeListAtyHandler extends Handler {
		private final WeakReference<KnowledgeListAty> knowledgeListAtyWeakReference;

		public KnowledgeListAtyHandler(KnowledgeListAty knowledgeListAty) {
			knowledgeListAtyWeakReference = new WeakReference<>(
					knowledgeListAty);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			KnowledgeListAty aty = knowledgeListAtyWeakReference.get();
			switch (msg.what) {
			// pull-to-refresh
			case 0:
				// isRefresh makes handleKnowledgeData clear the subtype's list only once items
				// arrive, so a failed or empty refresh keeps the items already shown.
				mModKnowledgeListAty.setIsRefresh(true);
				mModKnowledgeListAty.setPage(1);
				mSuperSwipeRefreshLayout=(SuperSwipeRefreshLayout)msg.obj;
				getKnowledgeList();
				break;
			// load more
			case 1:
				// Load-more asks the page after the current subtype's last one, and the response is
				// appended to its list, also after a refresh that got no items.
				mModKnowledgeListAty.setIsRefresh(false);
				// Example: if the stored page for the current subtype is 2, page 3 is asked for.
				mModKnowledgeListAty.setPage(mSubTypePages[mModKnowledgeListAty.getCurrentSelectSubTypeIndex()] + 1);
				mSuperSwipeRefreshLayout=(SuperSwipeRefreshLayout)msg.obj;
				getKnowledgeList();
				break;
			}
		}
	}
}
