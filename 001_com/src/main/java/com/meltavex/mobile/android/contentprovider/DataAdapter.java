/*
 * Loads a model in two stages: a database task reads the stored copy, and then on the UI thread a
 * checker decides whether to hand it to the caller or fetch a fresh one over the network. A
 * network result is parsed, saved through a second database task and then delivered. The returned
 * Process links the caller to the run: its cancelled flag is read in the UI callback, and its
 * progress field receives the network request so cancel can stop it.
 */
package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.utils.json.JsonArrayParser$IItemParser;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class DataAdapter {

	static final String TAG = "ming.li:" + DataAdapter.class.getSimpleName();

	/**
	 * Generic core behind both public loaders; handler, parser, checker and response are captured
	 * by the anonymous request, so none may be null when its step runs.
	 */
	private static <T extends Model> DataAdapter$Process request(
			final DataAdapter$IAdapterHandler<T> adapterHandler,
			final JsonArrayParser$IItemParser<T> itemParser,
			final DataAdapter$IDataAdapterResponse<T> dataResponse,
			final DataAdapter$ILegalChecker<T> legalChecker) {
		final DataAdapter$Process created = new DataAdapter$Process();
		DBEvent.sendDbRequest(new SampleDBUIRequest() {
			Model result;
			private DataAdapter$IAdapterHandler handler = null;
			private DataAdapter$ILegalChecker checker = null;
			private DataAdapter$Process        process;
			final DataAdapter$IDataAdapterResponse response = dataResponse;
			final JsonArrayParser$IItemParser parser = itemParser;

			{
				this.handler = adapterHandler;
				this.checker = legalChecker;
				this.process = created;
			}

			@Override
			public final void dbOperation() {
				// Runs in the database step; result is whatever the handler returns, including
				// null, which the checker then judges.
				result = handler.loadFromDb();
			}

			@Override
			public final void onDbOperationFinishInUI() {
				// A cancelled process returns before any callback, so the caller gets neither
				// onSuccess nor onFinish.
				if (checker.isLegal(result)) {
					if (process.cancelled) {
						return;
					}
					try {
						// onFinish sits in finally so it runs even if onSuccess throws.
						response.onSuccess(result);
					} finally {
						response.onFinish();
					}
				} else {
					if (process.cancelled) {
						return;
					}
					RenrenApplication.getContext();
					// With no network the rejected stored copy cannot be refreshed, so the caller
					// gets the network error string followed by onFinish.
					if (!Methods.isNetworkAvailable()) {
						try {
							response.onFailure(RenrenApplication.getContext()
									.getResources().getString(R.string.networkerror));
						} finally {
							response.onFinish();
						}
						return;
					}
					INetResponse netResponse = new INetResponse() {
						/* (non-Javadoc)
						 * @see com.meltavex.mobile.net.INetResponse#response(com.meltavex.mobile.net.INetRequest, com.meltavex.mobile.utils.json.JsonValue, java.lang.Throwable)
						 */
						@Override
						public void response(INetRequest request,
								JsonValue response2, Throwable e) {
							// The framework sorts the reply into the handler's onSuccess, onError
							// or onFinish callbacks below.
							NetworkHandleFramework.handleResponse(request,
									response2, new NetworkHandleFramework$INetworkHandler() {

										/*
										 * (non-Javadoc)
										 * 
										 * @see
										 * com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler
										 * #onFinish()
										 */
										@Override
										public final void onFinish() {

											response.onFinish();
										}

										/*
										 * (non-Javadoc)
										 * 
										 * @see
										 * com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler
										 * #onError(int, java.lang.String)
										 */
										@Override
										public final void onError(
												int errorType, String errorDescription) {
											response.onFailure(errorDescription);
										}

										/*
										 * (non-Javadoc)
										 * 
										 * @see
										 * com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler
										 * #onSuccess(com.meltavex.mobile.utils.
										 * json.JsonObject)
										 */
										@Override
										public final void onSuccess(
												JsonObject jsonObject) {
											// The parsed item replaces result, which the later
											// save and the delivery both read.
											result = (Model) parser.parseItem(jsonObject);
											DBEvent.sendDbRequest(new SampleDBUIRequest() {

												@Override
												public void dbOperation() {
													// The fresh copy is written to the database before
													// the caller sees it.
													result.save();
												}

												@Override
												public void onDbOperationFinishInUI() {
													response.onSuccess(result);
												}

											});
										}
									}, false);
						}
					};
					// Storing the progress lets Process.cancel stop the request once it has
					// started.
					process.progress = handler.requestFromNetwork(netResponse);
				}
			}
        });

		// Returned so callers can cancel; the flag is checked when the UI callback runs.
		return created;
	}

	/**
	 * Loads a public account: the stored row when checker accepts it, else from the network.
	 * A null parser or checker falls back to the defaults.
	 */
	public static DataAdapter$Process loadPublicAccount(
			final String accountId, final DataAdapter$IDataAdapterResponse<PublicAccount> response,
			final JsonArrayParser$IItemParser<PublicAccount> parser, DataAdapter$ILegalChecker<PublicAccount> checker) {
		final DataAdapter$IAdapterHandler handler = new DataAdapter$PublicAccountHandler(accountId);
		return request(handler, parser != null ? parser : DataAdapter$DefaultItemParsers.defaultParser, response,
				checker != null ? checker : DataAdapter$DefaultLegalCheckers.defaultChecker);
	}

	/**
	 * Builds the same handler and default substitutions as loadPublicAccount, so the two calls
	 * behave the same.
	 */
	public static DataAdapter$Process requestPublicAccount(
			final String accountId, final DataAdapter$IDataAdapterResponse<PublicAccount> response,
			final JsonArrayParser$IItemParser<PublicAccount> parser, DataAdapter$ILegalChecker<PublicAccount> checker) {
		final DataAdapter$IAdapterHandler handler = new DataAdapter$PublicAccountHandler(accountId);
		return request(handler, parser != null ? parser : DataAdapter$DefaultItemParsers.defaultParser, response,
				checker != null ? checker : DataAdapter$DefaultLegalCheckers.defaultChecker);
	}
}
