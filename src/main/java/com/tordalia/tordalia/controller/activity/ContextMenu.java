/*
 * Shows a menu of actions for one chat message and returns the choice to the activity that started
 * it for a result: each button handler sends its own code with the "position" extra, then
 * finishes.
 */
package com.tordalia.tordalia.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.controller.AppController;
import com.easemob.chat.EMMessage;
import com.h.a.g;

public class ContextMenu extends Activity {
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only text messages get a layout; any other type, or a missing extra read as -1, leaves
		// the window with no content view.
		if (getIntent().getIntExtra("type", -1) == EMMessage.Type.TXT.ordinal())
			setContentView(R.layout.activity_context_menu_for_text);
		position = getIntent().getIntExtra("position", -1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		g.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppController.getInstance().getNotifier().reset();
		g.b(this);
	}

	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// No setResult happens here, so the caller receives RESULT_CANCELED.
		finish();
		return true;
	}

	public void copy(View view) {
		// Codes 1 to 6 mean copy, delete, forward, open, download and toCloud; the caller must
		// match these numbers.
		setResult(1, new Intent().putExtra("position", position));
		finish();
	}

	public void delete(View view) {
		setResult(2, new Intent().putExtra("position", position));
		finish();
	}

	public void forward(View view) {
		setResult(3, new Intent().putExtra("position", position));
		finish();
	}

	public void open(View view) {
		setResult(4, new Intent().putExtra("position", position));
		finish();
	}

	public void download(View view) {
		setResult(5, new Intent().putExtra("position", position));
		finish();
	}

	public void toCloud(View view) {
		setResult(6, new Intent().putExtra("position", position));
		finish();
	}

}
