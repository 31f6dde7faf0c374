/*
 * Search field that inflates its own layout with an input box and a clear icon. A text watcher
 * shows the clear icon only while the trimmed text is non-empty, and tapping the icon empties the
 * box. The keyboard's search action passes the trimmed text to the OnSearchListener and then
 * toggles the soft keyboard; blank text does nothing. The listener must be registered before a
 * non-blank search is submitted, since startSearch calls it without a check.
 */
package com.tordalia.tordalia.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;

/**
 * 搜索框
 * 		   |---------------------------------------|
输入框      |    描述描述描述描述描述描述描述描述     X|
            --------------------------------------|
 */
public class SearchBar extends LinearLayout {
	private EditText mEtInput;
	private ImageView mIvClear;
	private Context mContext;
	private OnSearchListener mListener;
	public interface OnSearchListener{
		public void onSearch(String KeyWord);
	}
	/**
	 * Inflates no layout and leaves mEtInput unset, so the setters below only work with the
	 * attribute constructor used when the view comes from XML.
	 */
	public SearchBar(Context context) {
		super(context);
	}
	public SearchBar(Context context,AttributeSet attr) {
		super(context,attr);
		mContext = context;
		// Inflation must happen before initViews, whose findViewById lookups need the inflated
		// children.
		LayoutInflater.from(context).inflate(R.layout.view_search_bar, this);
		initViews();
	}
	
	private void initViews(){
		mEtInput = (EditText) findViewById(R.id.et_search_bar_input);
		mIvClear = (ImageView) findViewById(R.id.iv_search_bar_clear);
		
		mEtInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Whitespace-only text counts as empty, so typing only spaces keeps the clear icon
				// hidden.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					mIvClear.setVisibility(View.VISIBLE);
				}else{
					mIvClear.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					startSearch(mEtInput.getText().toString().trim());
				}
				// Returns true for every editor action, so actions other than search are consumed
				// too.
				return true;
			}
		});
		
		mIvClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEtInput.setText("");
				// setText("") already makes the watcher hide the icon; this line hides it directly
				// as well.
				mIvClear.setVisibility(View.GONE);
			}
		});
	}
	
	private void startSearch(String key){
		// The key arrives already trimmed, so blank input neither reaches the listener nor touches
		// the keyboard.
		if (!TextUtils.isEmpty(key.toString().trim())) {
			mListener.onSearch(key);
			InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput switches the keyboard's current visibility rather than forcing it
			// hidden.
			im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);   
		}
	}
	
	public void setOnSearchListener(OnSearchListener listener){
		mListener = listener;
	}
	
	public void setText(CharSequence text){
		mEtInput.setText(text);
		// Moves the cursor after the new text so further typing continues at the end.
		mEtInput.setSelection(mEtInput.getText().length());
	}
	
	public void setText(int resid){
		mEtInput.setText(resid);
		mEtInput.setSelection(mEtInput.getText().length());
	}
	
	public void setHint(CharSequence hint){
		mEtInput.setHint(hint);
	}
	
	public void setHint(int resid){
		mEtInput.setHint(resid);
	}
}
