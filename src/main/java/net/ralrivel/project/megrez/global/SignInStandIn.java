package net.ralrivel.project.megrez.global;

import android.content.Context;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.entity.UserEntity;

/**
 * Stand-in for the sign-in service, which is not rebuilt here: it signs in the one account named
 * in the settings (res/values/settings.xml) without asking any server.
 */
public class SignInStandIn {

	public static UserEntity signIn(Context context) {
		// Builds the user from the account id and role code in the settings; no server is
		// contacted.
		return new UserEntity(context.getString(R.string.account_user_id),
				context.getResources().getInteger(R.integer.account_role_code));
	}
}
