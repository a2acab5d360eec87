/*
 * Search screen. onCreate inflates the layout, marks the result as cancelled, caches views through
 * findViews and attaches the input listeners. On the first onStart only, text passed in the launch
 * intent prefills the box, and empty or missing text shows search history instead. The search
 * button acts by mode: Cancel only hides the keyboard, Search builds a search URL and loads it in
 * MainActivity's current WebView, and Enter opens the text as a URL. Each hides the keyboard and
 * posts a runnable to uiHandler after 20 ms. History and suggestions come from SuggestionStore,
 * ten at most, and swap places in the list area.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.TitleSubtitleAdapter;
import com.norvalin.extbrowser.gplayone.data.SuggestionItem;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.dialog.SingleChoiceDialog;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.StatsParams;
import com.norvalin.extbrowser.gplayone.providers.SuggestionStore;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.util.UrlUtils;
import com.norvalin.extbrowser.gplayone.widget.SelectDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Map;

public class SearchActivity extends Activity implements View.OnClickListener
{
	public EditText searchInput;
	RelativeLayout rootLayout;

	public TextView searchButton;
	public ImageView engineIcon;
	public ImageView clearButton;
	public TextView noHistoryText;
	public View historyContainer;
	public ArrayList<SuggestionItem> historyItems;
	public ArrayList<SuggestionItem> suggestionItems;
	public TitleSubtitleAdapter historyAdapter;
	public TitleSubtitleAdapter suggestionAdapter;
	public ListView historyList;
	public ListView suggestionList;
	public ShortcutView shortcutView; // 快捷入口

	/**
	 * Chosen search-button action; starts as Cancel, and performSearchAction switches on it.
	 */
	public SearchButtonMode mode = SearchButtonMode.Cancel;
	/**
	 * Holds a SearchSelectMode ordinal: SELECT_ALL after setInputText fills the box, NONE after
	 * clearing or after a search or URL is sent.
	 */
	public int selectionState = SearchSelectMode.NONE.ordinal(); // 记录搜索框状态

	int rootHeight = 0;
	int keyboardHeight = 0;
	int visibleHeight = 0;

	boolean keyboardShown = false;

	/**
	 * Lets onStart apply the intent text only once, so coming back to this activity later does not
	 * overwrite what the user typed.
	 */
	private boolean firstStart = true;

	/**
	 * Runs the runnables posted with a 20 ms delay after a search, a URL open, Cancel or back.
	 */
	public Handler uiHandler = new SearchMessageHandler(this);

	final void showSuggestions(String currentSearch)
	{
		findViewById(R.id.suggestion_header).setVisibility(View.GONE);
		findViewById(R.id.searchBoxSuggestionsList).setVisibility(View.VISIBLE);
		// Asks the store for at most ten matches for the current text and replaces the adapter on
		// each call rather than updating the old one.
		suggestionItems = SuggestionStore.searchSuggestions(getContentResolver(), currentSearch, 10); // 获取数据
		suggestionAdapter = new TitleSubtitleAdapter(this, suggestionItems);
		suggestionList.setAdapter(suggestionAdapter);
	}

	private void bindListeners()
	{
		// 单击事件监听器
		searchInput.setOnClickListener(new SearchClearClickListener(this));
		// 长按事件监听器
		searchInput.setOnLongClickListener(new SearchLongClickListener(this));
		// 绑定文本输入框改变监听器
		searchInput.addTextChangedListener(new SearchActivityTextWatcher(this));
		// 绑定搜索框状态
		searchInput.setOnEditorActionListener(new SearchActivityEditorActionListener(this));
		// touch事件监听器
		searchInput.setOnTouchListener(new SearchActivityTouchListener(this));
	}

	private void handleIntentSearch()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			setInputText(true, intent.getStringExtra("intent_search_text"));
		}
	}

	final void showEngineDialog()
	{
		SelectDialog dialog = new SelectDialog(this, R.style.dropdown_select_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// Integer math with the multiply first: a 47-pixel title bar gives 94 / 3 = 31 pixels down
		// from the top, where dividing first would give 30.
		lp.y = getResources().getDimensionPixelOffset(R.dimen.title_bar_height_normal) * 2 / 3;
		window.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}


	private void findViews()
	{
		searchInput = (EditText) findViewById(R.id.search_edit);
		noHistoryText = (TextView) findViewById(R.id.no_history_text);
		historyContainer = findViewById(R.id.historyContainer);
		engineIcon = ( ( ImageView ) findViewById(R.id.search_engine_btn) );
		clearButton = ( ( ImageView ) findViewById(R.id.clear_search) );
		searchButton = ( ( TextView ) findViewById(R.id.searchButton) );
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		engineIcon.setOnClickListener(this);
		historyList = ( ( ListView ) findViewById(R.id.history_list) );
		suggestionList = ( ( ListView ) findViewById(R.id.searchSggsList) );
		// 创建历史数据
		historyItems = new ArrayList();
		suggestionItems = new ArrayList();
		shortcutView = ( ( ShortcutView ) findViewById(R.id.shortcutView) );
		findViewById(R.id.clear_history).setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.rlytSearchTop);

		// Attached to the root layout so SearchActivityLayoutListener hears every layout pass of
		// this screen.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SearchActivityLayoutListener(this));
		engineIcon.setImageResource(CommonUtils.getSearchEngineIcon(this));
	}



	private void performSearchAction()
	{
		// Query and label are trimmed, so whitespace-only input counts as empty below and does
		// nothing in the Search and Enter modes.
		String query = searchInput.getText().toString().trim();
		String label = searchButton.getText().toString().trim();


		switch (mode)
		{
			case Cancel:
				setInputFocus(false);
				toggleKeyboard(false);
				uiHandler.postDelayed(new SearchActivityFinishRunnable(this), 20L);
				break;
			case Search:
				if (!TextUtils.isEmpty(query))
				{
					loadSearchQuery(query);
					selectionState = SearchSelectMode.NONE.ordinal(); // 取消选中效果
					TCAgent.onEvent(this, "Statistics_Search_Keyword", query);

					// 统计参数
					Map<String, String> params = StatsParams.getInstance().buildStatsData(ApiUrls.searchPath, query, label);
					// The trimmed button label travels with the search path and query into the
					// stats data.
					RequestManager.getInstance(this).postRequest(ApiUrls.statsClickUrl, params, null);
				}
				break;
			case Enter:
				// 地址栏搜索
				if (!TextUtils.isEmpty(query))
				{
					// The text goes as is to MainActivity.openUrl rather than through the search
					// URL builder.
					searchUrl(query);
					selectionState = SearchSelectMode.NONE.ordinal(); // 取消选中效果

					TCAgent.onEvent(this, "Statistics_Search_Url", query);
				}
				break;
		}
	}

	private void showClearHistoryDialog()
	{
		// Nothing opens when history is empty; both button listeners receive the dialog instance
		// as well as this activity.
		if ((this.historyItems.size() > 0) && (this.historyItems != null))
		{
			View view = LayoutInflater.from(this).inflate(R.layout.gplayone_clear_history_dialog, null);
			CustomDialog btnDialog = new CustomDialog.Builder(this).setContentView(view).create();
			btnDialog.setCanceledOnTouchOutside(true);
			// 取消
			(view.findViewById(R.id.dialog_cancel_button_gpl)).setOnClickListener(new DismissDialogClickListener(this,
					btnDialog));
			// 清除历史记录
			(view.findViewById(R.id.dialog_clear_button_gpl)).setOnClickListener(new ClearHistoryClickListener(this,
					btnDialog));
			btnDialog.show();
		}
	}


	// 加载历史搜索记录（数据库）
	public void loadHistory()
	{
		findViewById(R.id.suggestion_header).setVisibility(View.VISIBLE);
		findViewById(R.id.searchBoxSuggestionsList).setVisibility(View.GONE);
		// Replaces the history list with the ten top entries and a new adapter; the clear-history
		// link shows only if at least one entry came back.
		historyItems = SuggestionStore.getTopSuggestions(getContentResolver(), 10);
		historyAdapter = new TitleSubtitleAdapter(this, historyItems);
		historyList.setAdapter(historyAdapter);
		if (historyItems.size() > 0)
		{
			findViewById(R.id.clear_history).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.clear_history).setVisibility(View.GONE);
		}
	}


	public void selectEngine(int index)
	{
		// The engine is stored on MainActivity even when the icon view is missing; only the icon,
		// the event and RESULT_OK depend on engineIcon.
		MainActivity.instance.setSearchEngine(index);
		if (engineIcon != null)
		{
			setResult(Activity.RESULT_OK); // 设置返回的标志
			// Index 1 and 2 each get their own icon and event; 0 and any other value, e.g. 5, use
			// the default branch's icon and event.
			switch (index)
			{
				case 1:
					engineIcon.setImageResource(R.drawable.gplayone_search_yahoo_logo_btn); // 加载图标
					TCAgent.onEvent(this, "Search_Engines_times_Yahoo");
					break;
				case 2:
					engineIcon.setImageResource(R.drawable.gplayone_search_bing_logo_btn); // 加载图标
					TCAgent.onEvent(this, "Search_Engines_times_Bing");
					break;
				case 0:
				default:
					engineIcon.setImageResource(R.drawable.gplayone_search_google_logo_btn); // 加载图标
					TCAgent.onEvent(this, "Search_Engines_times_Google");
					break;

			}

		}
	}


	public void searchUrl(String url)
	{
		// 执行跳转
		if (url != null)
		{
			MainActivity.instance.openUrl(url);
			// The report gets an empty first value, the URL second and 1, while loadSearchQuery
			// sends the query first, an empty second value and 0.
			MainActivity.instance.executeReport("", url, 1);
			setInputFocus(false);
			toggleKeyboard(false);
			uiHandler.postDelayed(new SearchActivityResultRunnable(this), 20L); // 延迟执行
		}
	}

	public void setInputFocus(boolean flag)
	{
		if (searchInput != null)
		{
			if (flag)
			{
				// The view is made focusable in touch mode first, since requestFocus does nothing
				// on a view that cannot take focus.
				searchInput.setFocusable(true);
				searchInput.setFocusableInTouchMode(true);
				// 请求获得焦点
				searchInput.requestFocus();
				// 将焦点定位到EditText
				searchInput.findFocus();
			}
			else
			{
				searchInput.clearFocus();
				searchInput.setSelected(false);
			}
		}
	}

	public void setInputText(boolean flag, String text)
	{
		// Null or empty text clears the box and shows history; any other text is placed with the
		// cursor at its end and then fully selected, so the next keystroke replaces it.
		if ((text == null) || (text.equals("")) || (text.length() == 0))
		{
			searchInput.setText("");
			loadHistory();
			selectionState = SearchSelectMode.NONE.ordinal();
		}
		else
		{
			searchInput.setText(text);
			searchInput.setSelection(text.length());
			searchInput.selectAll();// 全选
			selectionState = SearchSelectMode.SELECT_ALL.ordinal(); // 选中
		}
	}


	public void showEngineChooser()
	{
		SingleChoiceDialog chooser_dlg = new SingleChoiceDialog(this);
		chooser_dlg.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		chooser_dlg.setItemSelectedListener(new SearchSpinnerListener(this));
		chooser_dlg.show();
	}


	public void loadSearchQuery(String query)
	{
		// 执行跳转
		if (query != null)
		{
			// UrlUtils turns the query into the URL to load; unlike searchUrl, the result goes
			// straight to the current WebView instead of through openUrl.
			String url = UrlUtils.buildSearchUrl(this, query); // 校验关键字URL
			MainActivity.instance.getCurrentWebView().loadUrl(url); // 执行加载
			MainActivity.instance.executeReport(query, "", 0);
			setInputFocus(false);
			toggleKeyboard(false); // 隐藏键盘
			uiHandler.postDelayed(new SearchFinishRunnable(this), 20L); // 延迟20毫秒后执行
		}
	}


	// 键盘显示隐藏
	public void toggleKeyboard(boolean flag)
	{
		// 显示隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (flag)
		{
			// toggleSoftInput flips the keyboard, showing it if hidden and hiding it if shown; the
			// hide branch uses the input's window token.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		else
		{
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
	}

	// 清楚历史记录
	public void cleanHistory()
	{
		// Deletes every stored entry one at a time, by title when it has one and by URL otherwise,
		// then reloads history so the list and the clear link update.
		ArrayList<SuggestionItem> suggestions = SuggestionStore.getSuggestions(getContentResolver());
		for (int i = 0; i < suggestions.size(); i++)
		{
			// 从数据库中删除
			if (suggestions.get(i).getTitle() != null)
			{
				SuggestionStore.deleteSuggestionByTitle(getContentResolver(), suggestions.get(i).getTitle());
			}
			else
			{
				SuggestionStore.deleteSuggestionByUrl(getContentResolver(), suggestions.get(i).getUrl());
			}
		}

		SearchActivity.this.loadHistory();
	}

	@Override
	public void finish()
	{
		super.finish();
		// Called right after super.finish so the fade-out plays as the exit animation, with 0
		// meaning no enter animation for the screen below.
		overridePendingTransition(0, R.anim.search_alpha_out); // 动画切换
	}


	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// 清除历史记录
			case R.id.clear_history:
			{
				// 显示弹窗对话框
				SearchActivity.this.showClearHistoryDialog();
				break;
			}
			case R.id.clear_search:
			{
				// Only non-empty input is reset, so an already empty box is left untouched.
				if (!TextUtils.isEmpty(searchInput.getText().toString())) // 如果输入框不为空
				{
					searchInput.setText("");
				}
				break;
			}
			// 切换搜索引擎
			case R.id.search_engine_btn:
				showEngineChooser();
				break;

			// 执行搜索
			case R.id.searchButton:
				performSearchAction();
				break;
			default:
				break;
		}
	}


	/**
	 * 搜索
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gplayone_searchlayout);
		// Default result until selectEngine sets RESULT_OK.
		setResult(RESULT_CANCELED); // 返回的值
		findViews();
		bindListeners();
	}



	@Override
	protected void onDestroy()
	{
		Log.i(">>>>>>>>>>>", "SearchActivity onDestroy......");
		super.onDestroy();
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{

		// Back is handled on key-up and the method returns true, so the default back handling does
		// not run; the keyboard is hidden and a runnable is posted after 20 ms instead.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			setInputFocus(false);
			toggleKeyboard(false);
			uiHandler.postDelayed(new SearchResultOkRunnable(this), 20L);
			return true;
		}
		else
		{
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (firstStart)
		{
			firstStart = false;
			handleIntentSearch();
		}
	}
}
