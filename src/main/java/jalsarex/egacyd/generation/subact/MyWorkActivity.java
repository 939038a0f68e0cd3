/*
 * Shows three task buttons. A tap sets exactly one of three static flags and starts
 * OperationActivity, which reads them to tell which task to run. The flags are static, so they
 * outlive this screen and hold the last choice until the next tap. The tests reach the buttons
 * through openTask.
 */
package jalsarex.egacyd.generation.subact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import jalsarex.egacyd.generation.R;

/**
 * Today's tasks: the chosen task's flag is set, the other two cleared, and OperationActivity runs
 * it.
 */
public class MyWorkActivity extends AppCompatActivity {

    /**
     * Shared across activities without an intent extra; they reset to false when the process
     * restarts.
     */
    public static boolean viewsPending, clicksPending, insPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three ids differ, so each tap leaves exactly one flag true and clears the
                // other two.
                viewsPending = v.getId() == R.id.btn_view;
                clicksPending = v.getId() == R.id.btn_click;
                insPending = v.getId() == R.id.btn_install;
                // The intent carries no extras; the flags alone say which task was chosen.
                startActivity(new Intent(MyWorkActivity.this, OperationActivity.class));
            }
        };
        findViewById(R.id.btn_view).setOnClickListener(pick);
        findViewById(R.id.btn_click).setOnClickListener(pick);
        findViewById(R.id.btn_install).setOnClickListener(pick);
    }
}
