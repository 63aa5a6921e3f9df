/*
 * Implements the system account authenticator for one account type, mostly through addAccount,
 * which branches on its options bundle. A password request from a caller with a matching signature
 * gets the stored password back encrypted. A request flagged with key_for_fix_4_0_bug is turned
 * into an AuthActivity intent built from a JSON authTokenType. A plain request launches either a
 * login action or a reject screen, depending on whether an account of the type already exists.
 * updateCredentials passes verification to a broadcast inside this package, and the remaining
 * operations report that they are unsupported.
 */
package com.meltavex.renren_account_manager.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import com.meltavex.renren_account_manager.Config;
import com.meltavex.renren_account_manager.R;
import com.meltavex.renren_account_manager.activity.AddMoreAccountRejectActivity;
import com.meltavex.renren_account_manager.activity.AuthActivity;
import com.meltavex.renren_account_manager.util.EncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RenrenAccountAuthenticator extends AbstractAccountAuthenticator
{
    private static final String LOG_TAG = "[RenrenAccountManager]RenrenAccountAuthenticator";
	
    /**
     * Set to true when addAccount builds the login intent for a new account. Being static, it is
     * shared by every authenticator instance in the process, and nothing in this class resets it.
     */
    public static boolean addAccountStarted = false;
    
    private Context context;
    /**
     * Fetched once in the constructor and used below for account lookups and for reading passwords
     * and user data.
     */
    private AccountManager accountManager;

    public RenrenAccountAuthenticator(Context context )
    {
        super( context );
        this.context = context;
        accountManager = AccountManager.get( context );
    }

    /**
     * arg2 carries the authTokenType. The password branch is checked before the token branch, so
     * options holding both keys take the password path. Branches that answer directly call
     * response as well as returning result. Branches that return KEY_INTENT leave the answer to
     * the started activity, which receives response inside the intent.
     */
    @Override
    public Bundle addAccount(
            AccountAuthenticatorResponse response,
            String arg1,
            String arg2,
            String[] arg3,
            Bundle options ) throws NetworkErrorException
    {
    	Bundle result = new Bundle();
    	
        // if this addAccount() is called for get password of account for renren service
    	if ( options != null && options.containsKey( "key_for_renren_service_get_passed_account" ) )
    	{
    		Config.log( LOG_TAG, "addAccount() is called for getting password for renren service" );
    		
    		// only a caller signed with the same certificate may get the password
    		int callerUid = options.getInt( AccountManager.KEY_CALLER_UID, -1 );
    		// checkSignatures compares the certificates of the packages behind the two uids; when
    		// KEY_CALLER_UID is absent, the default -1 is passed. Any result other than
    		// SIGNATURE_MATCH ends the request with ERROR_CODE_BAD_REQUEST before the account is
    		// even read.
    		if ( context.getPackageManager().checkSignatures( android.os.Process.myUid(), callerUid )
    				!= PackageManager.SIGNATURE_MATCH )
    		{
    			String errorMessage = "the caller is not allowed to get the password";
    			Config.log( LOG_TAG, errorMessage );
    			result.putInt( "errorCode", AccountManager.ERROR_CODE_BAD_REQUEST );
    			result.putString( "errorMessage", errorMessage );
    			response.onError( AccountManager.ERROR_CODE_BAD_REQUEST, errorMessage );
    			return result;
    		}
    		
    		// prepare account
    		Account account = (Account) options.getParcelable( "key_for_renren_service_get_passed_account" );
    		
    		// prepare password
    		String passwordForRenrenService = accountManager.getPassword( account );
    		// A null password is reported as ERROR_CODE_INVALID_RESPONSE both through response and
    		// in the returned bundle, and no account data is sent back.
    		if ( passwordForRenrenService == null )
    		{
    			String errorMessage = "the password for account:" + account.name + " cannot be got";
   	    		Config.log( LOG_TAG, errorMessage );
   	    		result.putInt( "errorCode", AccountManager.ERROR_CODE_INVALID_RESPONSE );
   	    		result.putString( "errorMessage", errorMessage );
   	    		response.onError( AccountManager.ERROR_CODE_INVALID_RESPONSE, errorMessage );
   	    		return result;
    		}
    		
    		// if the password is got, encrypt it before passed to renren service
    		byte keybyte[] = "YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes();
    		// Only the value returned by EncryptUtil.encrypt is placed in the result; the plain
    		// password stays in this local variable.
    		passwordForRenrenService = EncryptUtil.encrypt(passwordForRenrenService, keybyte);
    		
    		// add extras
    		result.putString( AccountManager.KEY_ACCOUNT_NAME, account.name );
    		result.putString( AccountManager.KEY_ACCOUNT_TYPE, account.type );
    		// The caller reads the account from the standard name and type keys and the encrypted
    		// password from this custom key.
    		result.putString( "key_for_renren_service_get_passed_password", passwordForRenrenService );
    		
    		// set the request result
    		response.onResult( result );
    		
    		return result;
    	}
    	
    	// if this addAccount() is called for fixing android4.0 bug of error to getAuthToken()
    	if ( options != null && options.getBoolean( "key_for_fix_4_0_bug", false ) )
    	{
    		Config.log( LOG_TAG, "addAccount() is called for fixing android4.0 bug of error to getAuthToken()" );
    		
    		JSONObject authTokenTypeJo;
    		String clientId;
    		String packageName;
    		
    		// the authTokenType is a JSON object describing the requesting client
    		try {
				// client_id and package_name are required. Text that is not a JSON object, or one
				// missing either key, throws JSONException and ends with ERROR_CODE_BAD_ARGUMENTS.
				// For example, {"client_id":"a","package_name":"b"} passes, while
				// {"client_id":"a"} fails.
				authTokenTypeJo = new JSONObject( arg2 );
				clientId = authTokenTypeJo.getString( "client_id" );
				packageName = authTokenTypeJo.getString( "package_name" );
			} catch (JSONException e) {
				String errorMessage = "the authTokenType(" + arg2 + ") for method getAuthToken with wrong format";
   	    		Config.log( LOG_TAG, errorMessage );
   	    		result.putInt( "errorCode", AccountManager.ERROR_CODE_BAD_ARGUMENTS );
   	    		result.putString( "errorMessage", errorMessage );
   	    		response.onError( AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage );
   	    		return result;
			}
    		
    		String scope;
    		String clientInfo;
    		String tokenType;
    		
    		// The optional fields fall back to empty strings, so a missing field reaches
    		// AuthActivity as an empty string.
    		scope = authTokenTypeJo.optString( "scope", "" );
    		clientInfo = authTokenTypeJo.optString( "client_info", "" );
    		tokenType = authTokenTypeJo.optString( "token_type", "" );
    		
    		Intent intent = new Intent( context, AuthActivity.class );
            // Together with NEW_TASK, MULTIPLE_TASK lets AuthActivity open in a fresh task even
            // when a task for it already exists.
            intent.addFlags( Intent.FLAG_ACTIVITY_MULTIPLE_TASK );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            // The API version and account are copied straight from options; when a key is absent,
            // its extra is null.
            intent.putExtra( "key_api_version",
            		options.getString( "API_VERSION" ) );
            intent.putExtra( "key_account",
            		(Parcelable) options.getParcelable( "key_for_fix_4_0_bug_account" ) );
            intent.putExtra( "key_client_id", clientId );
            intent.putExtra( "key_client_info", clientInfo );
            intent.putExtra( "key_scope", scope );
            intent.putExtra( "key_token_type", tokenType );
            intent.putExtra( "key_package_name", packageName );
            // AuthActivity receives the response so that it can deliver the token or the error
            // itself. This branch returns only the intent bundle and does not call response.
            intent.putExtra( AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response );
            
            result.putParcelable( AccountManager.KEY_INTENT, intent );
    		
    		return result;
    	}
    	
    	// if the number of account on this device is not 0 
        // only one account is supported for RenrenAccountManager
    	if ( accountManager.getAccountsByType( "com.meltavex.renren_account_manager" ).length != 0 )
    	{
    		Config.log( LOG_TAG, "only one account is supported for RenrenAccountAuthenticator.addAccount()" );
    		
    		// start activity of AddMoreAccountRejectActivity
            Intent intent = new Intent( context, AddMoreAccountRejectActivity.class );          
            // The reject screen receives the response, so it, not this method, answers the account
            // manager.
            intent.putExtra( AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response );
            
            result.putParcelable( AccountManager.KEY_INTENT, intent );
    	}
    	// else is the number of account on this device is 0
    	else
    	{
            // start the login activity of RenrenMobile to add account for AM
            Intent intent = new Intent( "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_FOR_AM_ACTION" );
            // key_from_am_boolean marks the login as coming from the account manager;
            // RenrenAccountManager reads it to take the response from the intent. Mode 1 means
            // adding an account, while updateCredentials uses mode 2 for verification.
            intent.putExtra( "key_from_am_boolean", true );
            intent.putExtra( "key_am_mode_int", 1 );
            intent.putExtra( AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response );

            // The flag is set as soon as the intent is built, before anything has launched it.
            addAccountStarted = true;
            
            result.putParcelable( AccountManager.KEY_INTENT, intent );

            Config.log( LOG_TAG,
            		"start activity for adding account in RenrenAccountAuthenticator.addAccount()" );
    	}

    	// On the reject and login paths response is not called here; the result carries only
    	// KEY_INTENT for the caller to launch.
    	return result;
    }

    @Override
    public Bundle confirmCredentials(
            AccountAuthenticatorResponse response,
            Account account,
            Bundle options ) throws NetworkErrorException
    {
    	// Like editProperties, getAuthToken and hasFeatures, this reports
    	// ERROR_CODE_UNSUPPORTED_OPERATION through response and also in the returned bundle under
    	// errorCode and errorMessage.
    	Bundle result = new Bundle();
    	
        String errorMessage = "the confirmCredentials() of RenrenAccountAuthenticator is unsupported";
        
        result.putInt( "errorCode", AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION );
        result.putString( "errorMessage", errorMessage );
        
        response.onError( AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage );
        
        return result;
    }

    @Override
    public Bundle editProperties(
            AccountAuthenticatorResponse response,
            String accountType )
    {
    	Bundle result = new Bundle();

        String errorMessage = "the editProperties() of RenrenAccountAuthenticator is unsupported";
        
        result.putInt( "errorCode", AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION );
        result.putString( "errorMessage", errorMessage );
        
        response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage );
        
        return result;
    }

    @Override
    public Bundle getAccountRemovalAllowed(
            AccountAuthenticatorResponse response,
            Account account )
    {
    	// Removal is allowed only when the account_can_be_removed user data is present, with any
    	// value, even an empty string. RenrenAccountManager.removeAllAccounts sets it to "" just
    	// before calling removeAccount, and any account without it gets false. The literal key
    	// "booleanResult" is the value of AccountManager.KEY_BOOLEAN_RESULT.
    	Bundle result = new Bundle();
    	
    	// get the canBeRemoved(String) with getUserData() method
    	boolean booleanResult;
    	String canBeRemoved = accountManager.getUserData( account, "account_can_be_removed" );
    	// set the booleanResult
    	if ( canBeRemoved != null )
    	{
    		booleanResult = true;
    	}
    	else
    	{
    		booleanResult = false;
    	}
    	
    	// add the boolean to the result
    	result.putBoolean( "booleanResult", booleanResult );
    	
    	Config.log( LOG_TAG, "account(" + account + ") "
    			+ ( booleanResult ? "can" : "can not")
    			+ " be removed" );
    	
    	return result;
    }

    @Override
    public Bundle getAuthToken(
            AccountAuthenticatorResponse response,
            Account account,
            String authTokenType,
            Bundle options ) throws NetworkErrorException
    {
    	// Tokens are obtained instead through addAccount with key_for_fix_4_0_bug set and a JSON
    	// authTokenType, as handled there.
    	Bundle result = new Bundle();
    	
        String errorMessage = "the getAuthToken() of RenrenAccountAuthenticator is unsupported, "
        		+ "use addAccount() to get auth token";
        
        result.putInt( "errorCode", AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION );
        result.putString( "errorMessage", errorMessage );
        
        response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage );
        
        return result;
    }

    @Override
    public String getAuthTokenLabel( String authTokenType )
    {
        // The same string resource is returned whatever authTokenType is passed.
        return context.getString( R.string.ram_auth_token_label );
    }

    @Override
    public Bundle hasFeatures(
            AccountAuthenticatorResponse response,
            Account account,
            String[] features ) throws NetworkErrorException
    {
    	Bundle result = new Bundle();
    	
        String errorMessage = "the hasFeatures() of RenrenAccountAuthenticator is unsupported";
        
        result.putInt( "errorCode", AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION );
        result.putString( "errorMessage", errorMessage );
        
        response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage );
        
        return result;
    }

    @Override
    public Bundle updateCredentials(
            AccountAuthenticatorResponse response,
            Account account,
            String authTokenType,
            Bundle options ) throws NetworkErrorException
    {
        // send broadcast to verify account by RenrenMobile for AM
        Config.log( LOG_TAG, "send broadcast to verify account by RenrenMobile for AM" );
        // Returning null below tells the account manager that the answer will arrive later through
        // response, which travels in this broadcast. Whatever handles the broadcast in this
        // package therefore answers the request.
        Intent intent = new Intent( "com.meltavex.renren_account_manager.RENREN_MOBILE_VERIFY_FOR_AM_ACTION" );
        intent.putExtra( "key_from_am_boolean", true );
        // Mode 2 marks verification rather than adding, and the account name tells the receiver
        // which account to verify.
        intent.putExtra( "key_am_mode_int", 2 );
        intent.putExtra( "key_am_account_name_string", account.name );
        intent.putExtra( AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response );
        // only this app may receive the account name and the response handle
        intent.setPackage( context.getPackageName() );
          
        context.sendBroadcast( intent );
        
        return null;
    }
}
