/*
 * A product search screen that collects a keyword and hands it back to whoever opened it. Typing
 * into the search box sends a suggestion request whose results fill the list, while the hot and
 * recent keyword tags come from a separate request made at start and again after the history is
 * cleared. Tapping the submit button, a suggestion or a tag each ends the screen the same way.
 * When isHome is true the keyword is stored application-wide and a MessageEvent is posted on the
 * EventBus; otherwise it goes back in the result intent under "keyWord". The extras must be read
 * before initViews runs, because it picks the starting text from them.
 */
package com.zenlevio.hy.functionmodel.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.MyApplication;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.KeywordsInfoBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.view.EditTextWithDel;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 搜索商品列表
public class SearchGoodsActivity extends TitleBaseActivity {
	/**
	 * Stays true when the activity is started without extras, so the default path is the
	 * application-wide keyword.
	 */
	private boolean isHome = true;
	/**
	 * Can become null after onCreate, because getString returns null when the extras have no
	 * "keyWord" entry.
	 */
	private String keyWord = "";
	private TagFlowLayout hotFlowLayout;
	private TagFlowLayout recentFlowLayout;
	private EditTextWithDel edSearch;
	private TextView tvSubmit;
	private RecyclerView recyclerView;
	private SearchGoodsAdapter mSearchGoodsAdapter;
	private LinearLayout llRecentView, llHotView;
	/**
	 * Panel that holds the suggestion list; it is visible only while the latest matching reply had
	 * at least one suggestion.
	 */
	private View inKeyWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goods);
		// Both extras are read only when an extras Bundle exists; without one the field defaults
		// above are kept.
		if (getIntent() != null && getIntent().getExtras() != null) {
			isHome = getIntent().getExtras().getBoolean("isHome", true);
			keyWord = getIntent().getExtras().getString("keyWord");
		}
		initViews();
		initListener();
	}

	@Override
	protected void initViews() {
		setHeaderTitle("搜索商品");
		edSearch = findViewById(R.id.edSearch);
		tvSubmit = findViewById(R.id.tvSubmit);
		hotFlowLayout = findViewById(R.id.hotFlowLayout);
		recentFlowLayout = findViewById(R.id.recentFlowLayout);
		recyclerView = findViewById(R.id.recyclerView);
		inKeyWord = findViewById(R.id.inKeyWord);
		llRecentView = findViewById(R.id.llRecentView);
		llHotView = findViewById(R.id.llHotView);
		mSearchGoodsAdapter = new SearchGoodsAdapter();
		recyclerView.setAdapter(mSearchGoodsAdapter);
		// The text watcher is attached later in initListener, so this prefilled text does not
		// trigger a suggestion request.
		if (isHome) {
			edSearch.setText(MyApplication.getKeyWord());
		} else {
			edSearch.setText(keyWord);
		}
		// Loads the hot and recent tags once on entry; keywordsClear calls it again after the
		// history is cleared.
		keywordsInfo();
	}

	@Override
	protected void initListener() {
		// The box text is sent as it stands, including an empty string, with no validation.
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In the isHome case this intent stays empty, so the caller receives RESULT_OK
				// with no keyword extra.
				Intent intent = new Intent();
				if (isHome) {
					MyApplication.setKeyWord(edSearch.getText().toString());
					//刷新底部状态栏
					EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_MAIN_TAB, 1));
				} else {
					intent.putExtra("keyWord", edSearch.getText().toString());
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		mSearchGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				// The adapter holds plain strings, so each row item is the suggestion text itself.
				String data = (String) adapter.getItem(position);
				Intent intent = new Intent();
				if (isHome) {
					MyApplication.setKeyWord(data);
					//刷新底部状态栏
					EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_MAIN_TAB, 1));
				} else {
					intent.putExtra("keyWord", data);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		edSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Clearing the box hides the panel without sending a request, and the old rows
				// stay in the adapter while hidden.
				if (TextUtils.isEmpty(editable.toString())) {
					inKeyWord.setVisibility(View.GONE);
				} else {
					loadData();
				}
			}
		});
		hotFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Reads from whichever TagAdapter keywordsInfo set last, so the clicked text
				// matches the tags currently shown.
				String data = (String) hotFlowLayout.getAdapter().getItem(position);
				Intent intent = new Intent();
				if (isHome) {
					MyApplication.setKeyWord(data);
					//刷新底部状态栏
					EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_MAIN_TAB, 1));
				} else {
					intent.putExtra("keyWord", data);
				}
				setResult(RESULT_OK, intent);
				finish();
				return false;
			}
		});
		recentFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Same flow as the hot tags, but the text comes from the recent-search adapter.
				String data = (String) recentFlowLayout.getAdapter().getItem(position);
				Intent intent = new Intent();
				if (isHome) {
					MyApplication.setKeyWord(data);
					//刷新底部状态栏
					EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_MAIN_TAB, 1));
				} else {
					intent.putExtra("keyWord", data);
				}
				setResult(RESULT_OK, intent);
				finish();
				return false;
			}
		});
		findViewById(R.id.ivDetele).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				keywordsClear();
			}
		});
	}

	/**
	 * Every non-empty edit sends its own request for page 1, capped at 10 suggestions. The
	 * organization and purchaser ids are added only when they are cached.
	 */
	private void loadData() {
		HttpParams params = new HttpParams();
		params.put("current", 1);
		if (CacheUtils.getDefOrganization() != null) {
			params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
		}
		if (CacheUtils.getPurchaser() != null) {
			params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
		}
		// Captured for comparison in onSuccess. For example, typing "ab" and then "abc" sends two
		// requests; if the "ab" reply arrives last, the box shows "abc" and that reply is ignored.
		final String keywords = edSearch.getText().toString();
		params.put("keywords", keywords);
		params.put("limit", 10);
		HttpManager.get(HttpApi.keywordsAssociation).params(params).execute(new SimpleCallBack<List<String>>() {
			@Override
			public void onError(ApiException e) {
				// Hides the panel on any failure, even one for text that has since changed.
				inKeyWord.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(List<String> suggestions) {
				// A reply for text that has since changed is dropped; the newer text has its own
				// request.
				if (!keywords.equals(edSearch.getText().toString())) return;
				// An empty reply hides the panel; the list is still replaced with the empty
				// result.
				inKeyWord.setVisibility(suggestions.size() == 0 ? View.GONE : View.VISIBLE);
				mSearchGoodsAdapter.setList(suggestions);
			}
		});
	}

	// 清除搜索关键词
	private void keywordsClear() {
		// The params are appended to the URL through their string form after "?" rather than
		// passed with params(). The shared progressDialog is handed to the callback.
		HttpParams params = new HttpParams();
		params.put("current", 1);
		if (CacheUtils.getDefOrganization() != null) {
			params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
		}
		if (CacheUtils.getPurchaser() != null) {
			params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
		}
		HttpManager.post(HttpApi.keywordsClear + "?" + params).execute(new ProgressDialogCallBack<Object>(progressDialog) {
			@Override
			public void onError(ApiException e) {
				super.onError(e);
				toast(e.getMessage());
			}

			@Override
			public void onSuccess(Object t) {
				// 清除成功
				keywordsInfo();
			}
		});
	}

	/**
	 * Unlike the other two requests, this one sends no "current" page parameter. Errors are
	 * ignored, so the panels keep their previous state.
	 */
	private void keywordsInfo() {
		HttpParams params = new HttpParams();
		if (CacheUtils.getDefOrganization() != null) {
			params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
		}
		if (CacheUtils.getPurchaser() != null) {
			params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
		}
		HttpManager.get(HttpApi.keywordsInfo).params(params).execute(new SimpleCallBack<KeywordsInfoBean>() {
			@Override
			public void onError(ApiException e) {

			}

			@Override
			public void onSuccess(KeywordsInfoBean info) {
				// Recent searches appear only for a logged-in user with at least one entry;
				// otherwise that row is hidden.
				llRecentView.setVisibility(CacheUtils.isLogin() && info.getRecentSearchKeywords().size() > 0 ? View.VISIBLE : View.GONE);
				// This only ever turns the hot row on. An empty hot list leaves the row in
				// whatever state it already had.
				if (info.getHotSearchKeywords().size() > 0) {
					llHotView.setVisibility(View.VISIBLE);
				}
				// New adapters replace the old ones on every load, which is what makes the tag
				// click handlers read the fresh lists.
				hotFlowLayout.setAdapter(new TagAdapter<String>(info.getHotSearchKeywords()) {
					@Override
					public View getView(FlowLayout parent, int position, String bean) {
						TextView mTextView = (TextView) LayoutInflater.from(SearchGoodsActivity.this).inflate(R.layout.item_flow_tv, hotFlowLayout, false);
						mTextView.setText(bean);
						return mTextView;
					}
				});
				recentFlowLayout.setAdapter(new TagAdapter<String>(info.getRecentSearchKeywords()) {
					@Override
					public View getView(FlowLayout parent, int position, String bean) {
						TextView mTextView = (TextView) LayoutInflater.from(SearchGoodsActivity.this).inflate(R.layout.item_flow_tv, hotFlowLayout, false);
						mTextView.setText(bean);
						return mTextView;
					}
				});
			}
		});
	}
}
