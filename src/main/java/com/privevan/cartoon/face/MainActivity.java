/*
 * Shows the processed bitmap held by Global in the someview view when created, and again whenever
 * applyEffect is called.
 */
package com.privevan.cartoon.face;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity{
	
	SomeView someView;
	Global globalApp;
	
	public void applyEffect(){
		someView.setBitmap(globalApp.getProcessedBitmap(),this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The cast requires Global to be this app's application class.
		globalApp=(Global) this.getApplication();
		someView=findViewById(R.id.someview);
		someView.setBitmap(globalApp.getProcessedBitmap(), this);
	}
	
	@Override
	protected void onResume() {	
		super.onResume();
	}
}
