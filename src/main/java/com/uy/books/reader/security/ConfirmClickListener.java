/*
 * Handles the lock screen's confirm button, branching on the activity's mode string. In setpass
 * mode it takes two entries: the first must be at least five characters, and the second must match
 * it before it is saved under "pass.for.login". Login mode compares the entry against
 * savedPassword. Cancelpass checks the same way and then stores an empty password. Each success
 * sets unlocked before calling finish, so LockActivity.finish can react to it.
 */
package com.uy.books.reader.security;

import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.ToastHelper;

final class ConfirmClickListener implements View.OnClickListener
{
	final LockActivity activity;
	
	ConfirmClickListener(LockActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {

			// Set password mode
		if (activity.mode.equals("setpass")) {
			if (activity.step == PassStep.StupSetPass) {
				// Enter first pass
				activity.enteredPassword = activity.passInput.getText().toString();

				// Five digits pass this check; four show a toast and keep the first step.
				if (activity.enteredPassword.length() >= 5) {
					// updatePromptForStep clears the input, so the second entry starts empty.
					activity.updatePromptForStep(PassStep.StupSetPass2);
					activity.step = PassStep.StupSetPass2;
				}
				else
					ToastHelper.showResourceToast(R.string.input_pass_minmum_lenght_5, 
							2000, activity);
			} else if (activity.step == PassStep.StupSetPass2)
				// Enter secondery pass
			{
					// enteredPassword still holds the first entry here, because only the first
					// step writes it in this mode.
					if (activity.enteredPassword.equals(activity.passInput.getText().toString())) {
						
						activity.confirmedPassword = activity.passInput.getText().toString();
						activity.step = PassStep.StupSetPass2;

						// Save password
						PreferencesHelper.putString(activity, "pass.for.login",
								activity.enteredPassword);

						// unlocked must be set before finish; finish resets it in every mode but
						// opens the main screen only in login mode.
						activity.unlocked = true;

						ToastHelper.showResourceToast(R.string.set_pass_complete,
								2000, activity);
						activity.finish();


					} else
						ToastHelper.showResourceToast(R.string.input_pass_again_not_same_former,
								2000, activity);
			}
		} // End of case set pass mode
			// Login mode
		else if (activity.mode.equals("login")) {
				activity.enteredPassword = activity.passInput.getText().toString();

				// An empty input, for example after the clear key, only shows a prompt and is
				// never compared.
				if (activity.enteredPassword.length() <= 0)
					ToastHelper.showResourceToast(R.string.input_pass,
							1500, activity);
				else
					if (activity.enteredPassword.equals(activity.savedPassword))
					{
						activity.unlocked = true;
						activity.finish();
					} else
						ToastHelper.showResourceToast(R.string.wrong_pass_input_again,
								2000, activity);
		}// ************Cancel mode************//
		else if (activity.mode.equals("cancelpass")) {
				activity.enteredPassword = activity.passInput.getText().toString();

				if (activity.enteredPassword.length() <= 0)
					ToastHelper.showResourceToast(R.string.input_pass,
							1500, activity);
				else if (activity.enteredPassword.equals(activity.savedPassword)) {
					activity.unlocked = true;
					// Clear password in settings
					PreferencesHelper.putString(activity,
							"pass.for.login", "");
					ToastHelper.showResourceToast(R.string.password_canceled,
							2000, activity);
					activity.finish();

				} else
					ToastHelper.showResourceToast(R.string.wrong_pass_input_again,
							2000, activity);
		}

	}

}
