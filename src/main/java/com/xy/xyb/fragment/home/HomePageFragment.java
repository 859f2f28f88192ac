/*
 * Builds the home screen: an auto-scrolling gallery banner, shortcut entries, an unread-message
 * badge and a column of content sections (courses, audio, live, news). onInitView wires the
 * refresh and scroll listeners, creates the banner and the request manager, renders any cached
 * responses for request codes 3710 and 3755, then starts a network refresh. A refresh is a chain:
 * loadIndexAdvert answers with code 3710, whose handler calls loadPlanList, whose code 3755 answer
 * ends the chain; the refreshing flag stops a second chain from starting meanwhile. Cached and
 * network section data both reach showHomePageSections as a map keyed by section type, with entry
 * 1003 giving the display order. Tapping an audio row turns the audio items into a play list and
 * hands it to AudioPlayService.
 */
package com.xy.xyb.fragment.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.net.AES;
import com.xy.ui.AutoScrollViewPager;
import com.xy.ui.CustomScrollView;
import com.xy.ui.MyListView;
import com.xy.ui.RoundImageView;
import com.xy.utils.ACache;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Log;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.course.LivePlayerActivity;
import com.xy.xyb.activity.homepage.ArtSchoolWebActivity;
import com.xy.xyb.activity.homepage.DataWebActivity;
import com.xy.xyb.activity.homepage.HomePageRaffleActivity;
import com.xy.xyb.activity.homepage.HomePageSearchActivity;
import com.xy.xyb.activity.homepage.InformationWebActivity;
import com.xy.xyb.activity.homepage.MechActivity;
import com.xy.xyb.activity.homepage.VolunteerWebActivity;
import com.xy.xyb.activity.my.MyMessageActivity;
import com.xy.xyb.activity.my.MyQuestonsAnswersActivity;
import com.xy.xyb.adapter.homepage.DailyAudioListAdapter;
import com.xy.xyb.adapter.homepage.GalleryViewPagerAdapter;
import com.xy.xyb.adapter.homepage.RecommendCourseAdapter;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.course.LiveInfoModel;
import com.xy.xyb.model.homepage.HomePageBusinessModel;
import com.xy.xyb.model.homepage.ItemBusinessModel;
import com.xy.xyb.model.other.AdverInfoMode;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页信息
 */

public class HomePageFragment extends BaseFragment {

	/**
	 * Unread-message badge; updateMessageBadge sets its text to the combined count and hides it
	 * when that count is zero.
	 */
	TextView v_tv_homepageFragment_email;
	
	/**
	 * Column the section views are added to; showHomePageSections looks it up again if the field
	 * is null.
	 */
	LinearLayout v_ll_homePageFragment_main;
	
	TextView vTvHomepageFragmentTopZlk;
	TextView vTvHomepageFragmentTopYkyx;
	TextView vTvHomepageFragmentTopYkjg;

	/**
	 * Its vertical scroll offset decides which of the two search bars is visible.
	 */
	CustomScrollView v_sv_homepageFragment_main;
	
	SmartRefreshLayout ptr_classic;
	
	/**图片轮播*/
	AutoScrollViewPager vVpHomepageFragment;
	/**
	 * Created in initAdvertBanner; until real data arrives it holds one placeholder entry with id
	 * -1.
	 */
	private GalleryViewPagerAdapter galleryAdapter;
	
	/**
	 * Search bar shown while the page is near the top.
	 */
	LinearLayout v_ll_homePageFragment_search_n;
	/**
	 * Search bar shown once the page has scrolled past the threshold in onInitView.
	 */
	LinearLayout v_ll_homePageFragment_search_p;
	
	ImageView v_iv_homepageFragment_email;
	
	/**
	 * Each section view is inflated on first use and reused afterwards; showHomePageSections
	 * detaches all of them and re-adds them on every render.
	 */
	private View courseView, liveView, newsView, audioView;
	
	/**
	 * Created and initialized with requestCallback in initHomePageRequest; while it is null,
	 * refreshHomePage does nothing.
	 */
	private HomePageManage homePageManage;
	private OnHttpRequestCallback requestCallback;
	
	/**
	 * Tab titles of the news section; index i matches news pager page i. The list is rebuilt each
	 * time the news section is built.
	 */
	List<TextView> newsTitleViews;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tag is set before the content layout is chosen.
		pageTag = "首页信息";
		setContentViewRes(R.layout.fragment_homepage);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Auto-scroll is stopped while the page is paused and restarted in onResume.
		if(vVpHomepageFragment != null) vVpHomepageFragment.stopAutoScroll();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The badge is recomputed on every resume, so counts stored in AppConfig are shown when
		// the user comes back to this screen.
		updateMessageBadge();
		if(vVpHomepageFragment != null) vVpHomepageFragment.startAutoScroll();
	}

	@Override
	protected void onInitView() {
		ptr_classic.setRefreshHeader(new MaterialHeader(activity).b(false));
		ptr_classic.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				refreshHomePage();
			}
		});
		ptr_classic.d(false);
		// Search bar swap: an offset t above 30 dp shows the p bar and hides the n bar; at or
		// below it the n bar shows instead.
		v_sv_homepageFragment_main.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
			
			@Override
			public void onScrollChanged2(CustomScrollView v, int l, int t, int oldl, int oldt) {
				if(t > DisplayUtil.dip2px(activity, 30)) {
					v_ll_homePageFragment_search_n.setVisibility(View.GONE);
					v_ll_homePageFragment_search_p.setVisibility(View.VISIBLE);
				} else {
					v_ll_homePageFragment_search_n.setVisibility(View.VISIBLE);
					v_ll_homePageFragment_search_p.setVisibility(View.GONE);
				}
			}
		});
		
		//banner控件初始化
		initAdvertBanner();
		
		// This must run after initAdvertBanner, because the cached 3710 render below calls setData
		// on galleryAdapter, and before refreshHomePage, which returns early without a request
		// manager.
		initHomePageRequest(); 
		
		//从缓存中获取上一次请求结果并展示
		requestAdvertOrPlans(3710);
		// Cached section data goes through the same showHomePageSections path as network data.
		requestAdvertOrPlans(3755);
		
		// The network chain then replaces whatever the cache rendered once its responses arrive.
		refreshHomePage();
	}
	
	/**
	 * Redraws the audio rows; returns quietly when the audio section has not been built yet.
	 */
	public void refreshAudioList() {
		if(audioAdapter == null) return;
		audioAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns when the badge view does not exist. The update is posted to the view's queue so it
	 * runs on the UI thread. Example: 2 system messages plus 1 answer reply show "3"; 0 plus 0
	 * hides the badge.
	 */
	public void updateMessageBadge() {
		if(v_tv_homepageFragment_email == null) return;
		v_tv_homepageFragment_email.post(new Runnable() {
			@Override
			public void run() {
				int count = AppConfig.getInstance().getSystemNewMsg() + AppConfig.getInstance().getAnswersReplyNewMsg();
				v_tv_homepageFragment_email.setText(String.valueOf(count));
				v_tv_homepageFragment_email.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}
	
	/**
	 * Routes clicks by view id; ids not listed here are ignored.
	 */
	public void onViewClicked(View v) {
		switch(v.getId()){
		case R.id.v_rl_homepageFragment_email:
			// When requireLogin returns false, no screen is opened.
			if(!UserUtils.getInstance().requireLogin(activity)) return;
			// System messages take priority: with both counts positive the message list opens. The
			// answers screen opens only when the system count is zero and the answer count is
			// positive; with neither, the message list opens.
			if(AppConfig.getInstance().getSystemNewMsg() > 0) {
				//系统消息
				startActivity(new Intent(activity, MyMessageActivity.class));
			} else if(AppConfig.getInstance().getAnswersReplyNewMsg() > 0){
				//问答消息
				startActivity(new Intent(activity, MyQuestonsAnswersActivity.class));
			} else {
				startActivity(new Intent(activity, MyMessageActivity.class));
			}
			break;
		case R.id.v_tv_homepageFragment_top_zlk:
			//资料库
			startActivity(new Intent(activity, DataWebActivity.class));
			break;
		case R.id.v_tv_homepageFragment_top_ykyx:
			//艺考院校
			startActivity(new Intent(activity, ArtSchoolWebActivity.class));
			break;
		case R.id.v_tv_homepageFragment_top_ykjg:
			//艺考机构
			startActivity(new Intent(activity, MechActivity.class));
			break;
		case R.id.v_tv_homepageFragment_top_zytb:
			//志愿填报
			if(!UserUtils.getInstance().requireLogin(activity)) return;
			startActivity(new Intent(activity, VolunteerWebActivity.class));
			break;
		// Both search bars lead to the same search screen.
		case R.id.v_ll_homePageFragment_search_n:
		case R.id.v_iv_homePageFragment_search_p:
			startActivity(new Intent(activity, HomePageSearchActivity.class));
			break;
		}
	}
	
	/**重新刷新页面*/
	private void refreshHomePage() {
		if(homePageManage == null) return;
		// A pull while a chain is running starts no second request.
		if(refreshing){
			ptr_classic.f();
		} else {
			// Set before the first request; cleared only when the 3755 response arrives or when a
			// request other than 3710 fails.
			refreshing = true;
			homePageManage.loadIndexAdvert();
		}
	}
	
	/**初始化广告banner控件*/
	private void initAdvertBanner(){
		// One placeholder item gives the pager a page before cached or network adverts replace it.
		List<AdverInfoMode> tp = new ArrayList<>();
		AdverInfoMode ainfo = new AdverInfoMode();
		ainfo.setId(-1);
		tp.add(ainfo);
		vVpHomepageFragment.setOffscreenPageLimit(3);
		// The pager is sized 300 x 155 dp, and the same pixel sizes are passed to the adapter.
		int width = DisplayUtil.dip2px(activity, 300);
		int height = DisplayUtil.dip2px(activity, 155);
		ViewGroup.LayoutParams pagerLP = vVpHomepageFragment.getLayoutParams();
    	// Without existing layout params new ones are made; otherwise the existing ones are
    	// resized in place.
    	if(pagerLP == null){
    		pagerLP = new ViewGroup.LayoutParams(width, height);
    	} else {
    		pagerLP.width = width;
    		pagerLP.height = height;
    	}
    	vVpHomepageFragment.setLayoutParams(pagerLP);
    	// A negative page margin makes neighbouring pages overlap slightly, so their edges show
    	// beside the current page.
    	vVpHomepageFragment.setPageMargin(-10);
    	vVpHomepageFragment.setPageTransformer(true, new GalleryViewPagerAdapter.GallyPageTransformer());
    	galleryAdapter = new GalleryViewPagerAdapter(activity, vVpHomepageFragment, width, height);
    	vVpHomepageFragment.setAdapter(galleryAdapter);
    	galleryAdapter.setData(tp);
		
		// Touch pauses auto-scroll on down and resumes it on up; returning false leaves the swipe
		// itself to the pager.
		vVpHomepageFragment.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if(ev.getAction() == MotionEvent.ACTION_DOWN) {
					vVpHomepageFragment.stopAutoScroll();
				} else if(ev.getAction() == MotionEvent.ACTION_UP) {
					vVpHomepageFragment.startAutoScroll();
				}
				return false;
			}
		});
    	
    	vVpHomepageFragment.startAutoScroll();
	}
	
	/**初始化网络请求服务类*/
	private void initHomePageRequest() {
		// The callback is built once and reused. initialize is called again on each call with the
		// current activity.
		if(requestCallback == null) {
			requestCallback = new OnHttpRequestCallback() {

				@Override
				public void onSuccess(final int requestCode, final Object response) {
					SysAlertDialog.dismissProgressDialog();
					switch (requestCode) {
					// Banner data replaces the adapter's items, then the plan list is requested,
					// so the second request starts only after the first has answered.
					case 3710: {
						//广告列表
						ArrayList<AdverInfoMode> plist = (ArrayList<AdverInfoMode>) response;
						if (galleryAdapter != null) galleryAdapter.setData(plist);
						homePageManage.loadPlanList();
						break;
					}
					// This response ends the refresh chain, so the flag is cleared before the
					// sections are rendered.
					case 3755: {
						//栏目列表
						refreshing = false;
						ptr_classic.f();
						// Besides the section lists, this map carries an Integer under 1001, a
						// String under 1002 and the order list under 1003.
						HashMap<Integer, Object> tps = (HashMap<Integer, Object>) response;
						showHomePageSections(tps);
						// After the sections are rebuilt, the page scrolls back to the top.
						v_sv_homepageFragment_main.smoothScrollTo(0, 0);

						// The raffle page opens only when entry 1001 is 1 and
						// AppConfig.isShowActivityPage() returns false; its URL comes from entry
						// 1002.
						int advert = (Integer)tps.get(1001);
						if(advert == 1) {
							String weburl = (String)tps.get(1002);
							if(!AppConfig.getInstance().isShowActivityPage()) {
								Intent intent = new Intent(activity, HomePageRaffleActivity.class);
								intent.putExtra("url", weburl);
								startActivity(intent);
							}
						}
						break;
					}
					default:
						break;
					}
					
				}

				@Override
				public void onSuccessCode(final int requestCode, final int sCode) {
				}

				@Override
				public void onFailure(final int requestCode, final Object errorResponse) {
					SysAlertDialog.dismissProgressDialog();
					showAlert(errorResponse.toString());
					// A failed 3710 request still continues with loadPlanList so the sections can
					// load; any other failure ends the chain and clears the flag.
					if (requestCode == 3710) {
						homePageManage.loadPlanList();
					} else {
						refreshing = false;
						ptr_classic.f();
					}
				}
			};
		}
		// The manager is created once and kept for later calls.
		if(homePageManage == null) homePageManage = new HomePageManage();
		homePageManage.initialize(activity, requestCallback);
	}
	/**
	 * True from loadIndexAdvert until the chain ends; read by refreshHomePage.
	 */
	private boolean refreshing;
	
	/**添加系列栏目*/
	private void showHomePageSections(HashMap<Integer, Object> dataMode) {
		// Both the cached path and the network path call this, so the container may still be unset
		// here.
		if(v_ll_homePageFragment_main == null) v_ll_homePageFragment_main = (LinearLayout) findViewById2(R.id.v_ll_homePageFragment_main);
		
		// All four views are detached first, so re-adding follows the new 1003 order. A section
		// whose list is now empty stays detached, because its add method returns early.
		if(courseView != null && courseView.getParent() == v_ll_homePageFragment_main) {
			v_ll_homePageFragment_main.removeView(courseView);
		}
		if(audioView != null && audioView.getParent() == v_ll_homePageFragment_main) {
			v_ll_homePageFragment_main.removeView(audioView);
		}
		if(liveView != null && liveView.getParent() == v_ll_homePageFragment_main) {
			v_ll_homePageFragment_main.removeView(liveView);
		}
		if(newsView != null && newsView.getParent() == v_ll_homePageFragment_main) {
			v_ll_homePageFragment_main.removeView(newsView);
		}
		// Lists by section type: 0 courses, 2 audio and 10 live hold HomePageBusinessModel; 100
		// news holds ItemBusinessModel tabs with their own sub-lists.
		ArrayList<HomePageBusinessModel> courseList = (ArrayList<HomePageBusinessModel>)dataMode.get(0);
		ArrayList<HomePageBusinessModel> audioList = (ArrayList<HomePageBusinessModel>)dataMode.get(2);
		ArrayList<HomePageBusinessModel> liveList = (ArrayList<HomePageBusinessModel>)dataMode.get(10);
		ArrayList<ItemBusinessModel> newsList = (ArrayList<ItemBusinessModel>)dataMode.get(100);
		
		//栏目显示顺序
		ArrayList<Integer> modelList = (ArrayList<Integer>)dataMode.get(1003);
		// Sections are added in the order of this list. Ids other than 0, 2, 10 and 100 are
		// skipped. A repeated id re-binds the same view, and the parent check stops it from being
		// added twice.
		for(int i=0;i<modelList.size();i++){
			int theId = modelList.get(i);
			switch (theId){
			case 0 :
				//添加 推荐课程
				addCourseSection(courseList);
				break;
			case 2 :
				//艺考热门_音频
				addAudioSection(audioList);
				break;
			case 10 :
				//艺考热门_直播
				addLiveSection(liveList);
				break;
			case 100 :
				addNewsSection(newsList);
				break;
			}
		}
	}
	
	/**艺考热门 直播*/
	private void addLiveSection(ArrayList<HomePageBusinessModel> liveList) {
		// A null or empty list adds nothing.
		if(liveList == null || liveList.size() < 1) return;
		// Inflated without a parent, so addView to the LinearLayout assigns
		// LinearLayout.LayoutParams. The margin cast after addView relies on that.
		if(liveView == null)
			liveView = getLayoutInflater().inflate(R.layout.homepage_live, null);
		final RoundImageView v_riv_homePageFragment_live_cover = (RoundImageView) liveView.findViewById(R.id.v_riv_homePageFragment_live_cover);
		final TextView v_tv_homepageFragment_live_title = (TextView) liveView.findViewById(R.id.v_tv_homepageFragment_live_title);
		final TextView v_tv_homepageFragment_live_title2 = (TextView) liveView.findViewById(R.id.v_tv_homepageFragment_live_title2);
		final TextView v_tv_homepageFragment_live_state = (TextView) liveView.findViewById(R.id.v_tv_homepageFragment_live_state);
		
		// Only the first live entry is shown.
		HomePageBusinessModel cmsg = liveList.get(0);
		
		// The default image is used for a null URL, on error and while loading.
		GlideApp.with(activity).load(cmsg.getCoverImageUrl())
		.fallback(R.drawable.xy_img_def).error(R.drawable.xy_img_def).placeholder(R.drawable.xy_img_def)
		.into(v_riv_homePageFragment_live_cover);
		
		v_tv_homepageFragment_live_title.setText(cmsg.getTitle());
		v_tv_homepageFragment_live_title2.setText(cmsg.getContent());
		
		// Only states 0, 1 and 2 set text; any other value leaves the view's previous text.
		int state = cmsg.getLiveState();
		if(state == 0) {
			v_tv_homepageFragment_live_state.setText("还未开播");
		} else if(state == 1) {
			v_tv_homepageFragment_live_state.setText("正在直播");
		} else if(state == 2) {
			v_tv_homepageFragment_live_state.setText("直播结束");
		}

		// The player receives only the live id and the cover URL.
		final LiveInfoModel lim = new LiveInfoModel();
		lim.setLiveInfoId(cmsg.getBusinessId());
		lim.setCoverImageUrl(cmsg.getCoverImageUrl());

		liveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity, LivePlayerActivity.class);
				intent.putExtra("LiveModel", lim);
				startActivity(intent);
			}
		});
		
		// Added only when the view is not already a child; the 6 dp top margin is set at that
		// moment.
		ViewParent vp = liveView.getParent();
		if(vp != v_ll_homePageFragment_main) {
			v_ll_homePageFragment_main.addView(liveView);
			((LinearLayout.LayoutParams)liveView.getLayoutParams()).setMargins(0, DisplayUtil.dip2px(activity, 6), 0, 0);
		}
	}
	
	/**艺考热门 音频*/
	DailyAudioListAdapter audioAdapter;
	/**
	 * Rebuilt on every audio render; playAudio marks one entry as playing and sends the whole list
	 * to the service.
	 */
	private ArrayList<AudioPlayInfoModel> audioPlayList;
	private void addAudioSection(ArrayList<HomePageBusinessModel> audioList) {
		if(audioList == null || audioList.size() < 1) return;
		if(audioView == null) {
            audioView = getLayoutInflater().inflate(R.layout.homepage_audio, null);
        }
		final ListView lv_homePageFragment_audio = (MyListView) audioView.findViewById(R.id.v_lv_homePageFragment_audio);
		audioPlayList = new ArrayList<AudioPlayInfoModel>();
		AudioPlayInfoModel com;
		// Each entry is converted one to one. Empty or null cover, title and content become "",
		// while the play URL and id are copied as they are.
		for(HomePageBusinessModel msg : audioList) {
			com = new AudioPlayInfoModel();
			com.setAudioUrl(msg.getPlayUrl());
			com.setMsgId(msg.getBusinessId());
			com.setCoverImageUrl(TextUtils.isEmpty(msg.getCoverImageUrl()) ? "" : msg.getCoverImageUrl());
			com.setAudioTitle(TextUtils.isEmpty(msg.getTitle()) ? "" : msg.getTitle());
			com.setAudioContent(TextUtils.isEmpty(msg.getContent()) ? "" : msg.getContent());
			com.setMediaLength(msg.getMediaLength());
			audioPlayList.add(com);
		}
		
		// The row's item is taken from the adapter by position and played by its business id; a
		// null item shows an alert instead.
		lv_homePageFragment_audio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
				HomePageBusinessModel msg = audioAdapter.getItem(position);
				if(msg == null) {
					showAlert("操作失败，信息为空");
					return;
				}
				playAudio(msg.getBusinessId());
			}
		});
		
		// A new adapter is made on every render and replaces the previous one in the field.
		audioAdapter = new DailyAudioListAdapter(activity);
		lv_homePageFragment_audio.setAdapter(audioAdapter);
		audioAdapter.setItems(audioList);
		
		// "More" asks the hosting MainActivity to show its audio panel.
		audioView.findViewById(R.id.v_tv_homepageFragment_audio_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((MainActivity) getActivity()).showAudioPanel(true);
			}
		});
		
		ViewParent vp = audioView.getParent();
		if(vp != v_ll_homePageFragment_main) {
			v_ll_homePageFragment_main.addView(audioView);
			((LinearLayout.LayoutParams)audioView.getLayoutParams()).setMargins(0, DisplayUtil.dip2px(activity, 6), 0, 0);
		}
	}
	
	/**添加资讯*/
	private void addNewsSection(ArrayList<ItemBusinessModel> newsList) {
		// The news section needs at least three tabs and a non-empty list in the first tab; for
		// example, two tabs means the section is skipped.
		if(newsList == null || newsList.size() < 3 || newsList.get(0).getBusinessList() == null || newsList.get(0).getBusinessList().size() < 1) return;
		
		if(newsView == null)
            newsView = getLayoutInflater().inflate(R.layout.homepage_news, null);
		final NoScrollViewPager newsPager = (NoScrollViewPager) newsView.findViewById(R.id.v_nsvp_homepageFragment);
		final TextView newsTitle1 = (TextView) newsView.findViewById(R.id.v_tv_homepageFragment_news_1);
		// Tab titles 1 to 3 select pager pages 0 to 2.
		newsTitle1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				newsPager.setCurrentItem(0);
			}
		});
		final TextView newsTitle2 = (TextView) newsView.findViewById(R.id.v_tv_homepageFragment_news_2);
		newsTitle2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				newsPager.setCurrentItem(1);
			}
		});
		final TextView newsTitle3 = (TextView) newsView.findViewById(R.id.v_tv_homepageFragment_news_3);
		newsTitle3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				newsPager.setCurrentItem(2);
			}
		});
		// Opening the full news screen requires login.
		newsView.findViewById(R.id.v_tv_homepageFragment_news_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!UserUtils.getInstance().requireLogin(activity)) return;
				startActivity(new Intent(activity, InformationWebActivity.class));
			}
		});
		// Title i shows the label of newsList entry i; entries beyond the third are not shown.
		newsTitleViews = new ArrayList<TextView>();
		newsTitleViews.add(newsTitle1);
		newsTitleViews.add(newsTitle2);
		newsTitleViews.add(newsTitle3);
		for(int i=0;i<newsTitleViews.size();i++){
			newsTitleViews.get(i).setText(newsList.get(i).getLabelName());
		}
		// A new adapter is set on each refresh. The old adapter removes its pages from the
		// fragment manager, so the pager shows the new adapter's pages instead of the old ones.
		newsPager.setAdapter(new NewsViewPagerAdapter(getChildFragmentManager(), newsList));
		// Selecting a page restyles the tabs so the selected one is highlighted.
		newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {
				updateNewsTabStyle(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {
				
			}
		});
		
		ViewParent vp = newsView.getParent();
		if(vp != v_ll_homePageFragment_main) {
			v_ll_homePageFragment_main.addView(newsView);
			((LinearLayout.LayoutParams)newsView.getLayoutParams()).setMargins(0, DisplayUtil.dip2px(activity, 6), 0, 0);
		}
	}
	
	/**
	 * All tabs are reset to gray 14 dp, then the tab at index is set to red 17 dp; index must be 0
	 * to 2.
	 */
	private void updateNewsTabStyle(int index) {
		for(TextView tv : newsTitleViews) {
			tv.setTextColor(getResources().getColor(R.color.xy_gray));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		newsTitleViews.get(index).setTextColor(getResources().getColor(R.color.xy_red));
		newsTitleViews.get(index).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
	}
	
	/**推荐课程*/
	private void addCourseSection(ArrayList<HomePageBusinessModel> courseList) {
		// A null or empty list adds nothing.
		if(courseList == null || courseList.size() < 1) return;
		if(courseView == null)
			courseView = getLayoutInflater().inflate(R.layout.homepage_course, null);
		RecyclerView v_rlv_homepageFragment_courselist = (RecyclerView)courseView.findViewById(R.id.v_rlv_homepageFragment_courselist);
		// Courses scroll horizontally.
		v_rlv_homepageFragment_courselist.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		// 调用适配器
		RecommendCourseAdapter adapter = new RecommendCourseAdapter(activity, courseList);
		v_rlv_homepageFragment_courselist.setAdapter(adapter);
		// "More" switches MainActivity to tab 2.
		courseView.findViewById(R.id.v_tv_homepageFragment_course_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((MainActivity)activity).switchTab(2);
			}
		});
		
		// Added only when not already a child; the top margin is set on that first add.
		ViewParent vp = courseView.getParent();
		if(vp != v_ll_homePageFragment_main) {
			v_ll_homePageFragment_main.addView(courseView);
			((LinearLayout.LayoutParams)courseView.getLayoutParams()).setMargins(0, DisplayUtil.dip2px(activity, 6), 0, 0);
		}
	}
	
	/**
	 * Reads the cache entry whose key is the request code as text (for example "3710"), decrypts
	 * it and renders it like a network response. An empty result returns early, and a
	 * JSONException is logged, leaving the UI as it was.
	 */
	private void requestAdvertOrPlans(int requestCode) {
		String resValue = AES.decrypt(ACache.get(activity).getAsString(""+requestCode));
		if(TextUtils.isEmpty(resValue)) return;
		
		try {
			Gson gson = new Gson();
			JSONObject rs = new JSONObject(resValue);
			if(requestCode == 3710) {
				//广告列表
				ArrayList<AdverInfoMode> plist = gson.fromJson(rs.getJSONArray("IndexAdvertList").toString(),
						new TypeToken<ArrayList<AdverInfoMode>>(){}.getType());
				galleryAdapter.setData(plist);
				// The start position is the list size times 1000; for example, 5 adverts give item
				// 5000, a multiple of 5.
				vVpHomepageFragment.setCurrentItem(plist.size() * 1000);
			} else if(requestCode == 3755) {
				//栏目列表
				JSONArray plist = rs.getJSONArray("PlanList");
				
				ArrayList<HomePageBusinessModel> items;
				HashMap<Integer, Object> dataMode = new HashMap<Integer, Object>();
				
				JSONObject cbmode;
				int type;
				ArrayList<Integer> arr = new ArrayList<Integer>();
				// Each plan entry is parsed by its MainBusinessType: 100 into ItemBusinessModel
				// tabs, any other type into HomePageBusinessModel items. arr records the types in
				// JSON order; a repeated type overwrites its list but appears twice in the order.
				for(int i=0;i<plist.length();i++){
					cbmode = plist.getJSONObject(i);
					type = cbmode.getInt("MainBusinessType");
					if(type == 100) {
						//资讯栏目内含多个子列表
						JSONArray mlist = cbmode.getJSONArray("MultiBusinessList");
						ArrayList<ItemBusinessModel> multiList = gson.fromJson(mlist.toString(),
								new TypeToken<ArrayList<ItemBusinessModel>>(){}.getType());
						ArrayList<HomePageBusinessModel> tps;
						// Each tab's BusinessList is parsed separately and attached by index j,
						// because multiList element j was parsed from mlist element j.
						for(int j=0;j<mlist.length();j++){
							tps = gson.fromJson(mlist.getJSONObject(j).getJSONArray("BusinessList").toString(),
									new TypeToken<ArrayList<HomePageBusinessModel>>(){}.getType());
							multiList.get(j).setBusinessList(tps);
						}
						dataMode.put(type, multiList);
						arr.add(type);
					} else {
						items = gson.fromJson(cbmode.getJSONArray("BusinessList").toString(),
								new TypeToken<ArrayList<HomePageBusinessModel>>(){}.getType());
						dataMode.put(type, items);
						arr.add(type);
					}
				}
				// The cached map gets no 1001 or 1002 entries; showHomePageSections reads only the
				// section lists and 1003.
				dataMode.put(1003, arr);
				showHomePageSections(dataMode);
			}
		} catch (JSONException e) {
			Log.error("HomePageFragment", e.getMessage());
		}
	}

	/**
	 * Holds the three news page fragments, built eagerly. POSITION_NONE makes the pager treat
	 * every existing page as gone whenever the data changes, so pages are re-created rather than
	 * reused.
	 */
	public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {
		private List<HomePageNewsFragment> fragments;
		
		/**
		 * Needs at least three entries; addNewsSection checks this before building the adapter.
		 */
		NewsViewPagerAdapter(FragmentManager fm, ArrayList<ItemBusinessModel> newsList) {
			super(fm);
			fragments = new ArrayList<HomePageNewsFragment>();
			fragments.add(HomePageNewsFragment.newInstance(newsList.get(0)));
			fragments.add(HomePageNewsFragment.newInstance(newsList.get(1)));
			fragments.add(HomePageNewsFragment.newInstance(newsList.get(2)));
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}
	}
	
	/**
	 * Requires login. The entry whose msgId equals mediaId is marked as playing and all others are
	 * cleared; the full list is then sent to AudioPlayService with play type 1.
	 */
	private void playAudio(String mediaId) {
		if(!UserUtils.getInstance().requireLogin(activity)) return;
		if(audioPlayList != null && audioPlayList.size() > 0){
			for(int i=0;i<audioPlayList.size();i++){
				if(mediaId.equals(audioPlayList.get(i).getMsgId()))
					audioPlayList.get(i).setPlaying(true);
				else
					audioPlayList.get(i).setPlaying(false);
			}
			
			// When the service connects, its binder is stored on the application for use
			// elsewhere.
			ServiceConnection conn = new ServiceConnection() {
				@Override
				public void onServiceDisconnected(ComponentName name) {
				}
				
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					//通过binder实例获取Service()
					MyAppApplication.getInstance().setAudioPlayBinder((AudioPlayService.AudioPlayBinder)service);
				}
			};
			
			Intent intent = new Intent(activity, AudioPlayService.class);
			intent.putExtra("AudioPlayList", audioPlayList);
			intent.putExtra("AudioPlayType", 1);
			// The service is bound only while no binder is stored; startService is called on every
			// play, so the service receives each new list.
			if(MyAppApplication.getInstance().getAudioPlayBinder() == null) {
				activity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
			}
			activity.startService(intent);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
