/*
 * Hosts the multi-step registration flow in one container, swapping FRegStep1 to FRegStep4 and
 * FRegListData in and out. A RegistrationData object is the shared draft: fragments read and write
 * activity.state, and selectedIndex records which step is showing. The draft survives re-creation
 * through the saved Bundle, and survives process death through the regstate preferences written in
 * onPause. onCreate restores it from whichever source is present before reopening the matching
 * step. Back navigation, from the system or the toolbar, goes one step back, and from step one it
 * wipes the draft and leaves.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ActivityStart;
import ru.aldera.hivetaxidriverapp.ui.registration.common.BaseRegistrationFragment;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityRegistration extends AppCompatActivity {
    @InjectView(R.id.reg_title)
    TextView vTitle;

    @InjectView(R.id.reg_progressbar)
    FrameLayout vProgressBar;

    RegistrationData state;

    /**
     * CLEAR_TOP drops any activities above an existing instance, and NEW_TASK lets a non-activity
     * context start it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityRegistration.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Reg);

        Gson gson = new Gson();

        // State is rebuilt before super.onCreate because that call re-creates saved fragments, and
        // their onCreate reads state.settings. A Bundle copy takes priority over preferences; with
        // neither, a fresh draft starts.
        if (savedInstanceState != null) {
            state = gson.fromJson(savedInstanceState.getString("state"), RegistrationData.class);
        } else {
            SharedPreferences prefes = getSharedPreferences("regstate", 0);
            String json = prefes.getString("state", null);

            if (json != null) {
                state = gson.fromJson(json, RegistrationData.class);
            } else {
                state = new RegistrationData();
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_registration);
        ButterKnife.inject(this);

        // This runs only on a fresh start, because after re-creation the fragment manager has
        // already restored the visible fragment. Example: a persisted selectedIndex of 3 reopens
        // step three, 0 or 1 opens step one, and any value other than 0 to 3 lands on step four.
        if (savedInstanceState == null) {
            if (state.selectedIndex == 0 || state.selectedIndex == 1) {
                showStep1();
            } else if (state.selectedIndex == 2) {
                showStep2(-1, false);
            } else if (state.selectedIndex == 3) {
                showStep3();
            } else {
                showStep4();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        outState.putString("state", gson.toJson(state));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is skipped after clearState sets -1, so the onPause that follows finish() cannot
        // write the draft back into the preferences that were just emptied.
        if (state.selectedIndex >= 0) {
            SharedPreferences prefes = getSharedPreferences("regstate", 0);
            prefes.edit().putString("state", new Gson().toJson(state)).apply();
        }
    }

    @SuppressWarnings("unused")
    public void showProgress() {
        vProgressBar.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    public void hideProgress() {
        vProgressBar.setVisibility(View.GONE);
    }

    /**
     * commitAllowingStateLoss lets a step switch happen even after the state has been saved, for
     * example from a network callback. Such a transaction can be lost if the activity is then
     * re-created.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.reg_fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @SuppressWarnings("unused")
    @Override
    @OnClick(R.id.reg_toolbar_back)
    public void onBackPressed() {
        // This handles both the system back key and the toolbar back button. Every fragment placed
        // in the container must extend BaseRegistrationFragment, or this cast throws. Each step
        // maps to the one before it, and the list screen returns to step two.
        BaseRegistrationFragment fragment = (BaseRegistrationFragment) getSupportFragmentManager().findFragmentById(R.id.reg_fragment_container);
        if (fragment == null) {
            super.onBackPressed();
            return;
        }

        // Leaving from step one discards the whole draft, both in memory and in preferences.
        if (fragment instanceof FRegStep1) {
            clearState();
            finish();
        } else if (fragment instanceof FRegStep2) {
            showStep1();
        } else if (fragment instanceof FRegStep3 || fragment instanceof FRegListData) {
            showStep2(-1, false);
        } else if (fragment instanceof FRegStep4) {
            showStep3();
        } else {
            super.onBackPressed();
        }
    }

    private void showStep1() {
        // The index is set before the fragment so the next onPause or saved Bundle records this
        // step.
        state.selectedIndex = 1;
        showFragment(FRegStep1.newInstance());
    }

    /**
     * step2Index and maskPicked are passed straight to FRegStep2; restore and back navigation pass
     * -1 and false.
     */
    public void showStep2(int step2Index, boolean maskPicked) {
        state.selectedIndex = 2;
        showFragment(FRegStep2.newInstance(step2Index, maskPicked));
    }

    public void showStep3() {
        state.selectedIndex = 3;
        showFragment(FRegStep3.newInstance());
    }

    public void showStep4() {
        state.selectedIndex = 4;
        showFragment(FRegStep4.newInstance());
    }

    /**
     * selectedIndex is left untouched, so a restart from preferences reopens the step that was
     * current when the list opened.
     */
    public void showListData(int mode) {
        showFragment(FRegListData.newInstance(mode));
    }

    @Override
    protected void onDestroy() {
        // Nulls the injected view fields through the view injector's reset.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so views inflated here pick up its font settings.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void setToolbarTitle(String value) {
        vTitle.setText(value);
    }

    /**
     * Mode 0 is MODE_PRIVATE. Every key in the regstate file is removed, and -1 tells onPause not
     * to save the draft again.
     */
    private void clearState() {
        SharedPreferences prefes = getSharedPreferences("regstate", 0);
        prefes.edit().clear().apply();
        state.selectedIndex = -1;
    }

    /**
     * Ends the flow by wiping the draft, opening ActivityStart and closing this screen.
     */
    public void exitToStart() {
        clearState();

        Intent starter = new Intent(this, ActivityStart.class);

        startActivity(starter);

        finish();
    }

}
