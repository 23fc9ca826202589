/*
 * Receives Firebase instance ID token refreshes and saves each non-null token into the app config.
 * The logs show only whether the token is null, never its text.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ru.aldera.hivetaxidriverapp.AppServices;

// наследник для получения токена
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{
    @Override
    public void onTokenRefresh()
    {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + (refreshedToken == null ? "null" : "***"));

        saveToken(refreshedToken);
    }

    private void saveToken(String token)
    {
        // The login state is only logged. The token is saved whether or not credentials exist.
        boolean isLogined = AppServices.getConfig().hasCredentials();
        Log.d("MyFirebaseIIDService", "isLogined(): " + isLogined);
        Log.d("MyFirebaseIIDService", "token: " + (token == null ? "null" : "***"));

        if(token != null)
        {
            AppServices.getConfig().setThisToken(token);
        }
    }

}
