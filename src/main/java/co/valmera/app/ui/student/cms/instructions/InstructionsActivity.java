/*
 * Shows a test's instructions and then hands over to the test-taking screen. The Start button
 * copies every extra of this activity's intent into the new one. That way whatever the caller
 * supplied, such as the test id and access token, reaches TestTakingActivity unchanged.
 */
package co.valmera.app.ui.student.cms.instructions;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.student.cms.taketest.TestTakingActivity;
import co.valmera.aryains.R;

/**
 * The rules of a native CMS test, shown before it starts; Start hands the test's id
 * (PARAM_TEST_ID) and CMS access token (PARAM_CMS_ACT) on to the test-taking screen.
 */
public class InstructionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_instructions);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btn_start_test).setOnClickListener(v -> {
            startActivity(new Intent(this, TestTakingActivity.class)
                    .putExtras(getIntent()));
            // Finishing here keeps this screen out of the back stack, so leaving the test does not
            // return to the instructions.
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
