package com.meltavex.mobile.android.service;

import com.meltavex.mobile.net.INetRequest;

import java.util.ArrayList;

/**
 * When you call BatchRunChain.create(), then concatenate some {@link INetRequest} using add(), in the end you can call
 * execute method to run those NetRequests.
 */
public class BatchRunChain
{
	private static final String TAG = "BatchRunChain";

	private ArrayList<INetRequest> requests = new ArrayList<INetRequest>(15);

	private BatchRunChain()
	{

	}

	static public BatchRunChain create()
	{
		return new BatchRunChain();
	}

	public BatchRunChain add(INetRequest request)
	{
		if (request != null)
		{
			requests.add(request);
		}
		return this;
	}

	public void execute()
	{
		if (requests.size() == 0) return;

		INetRequest[] rss = new INetRequest[requests.size()];
		requests.toArray(rss);
		ServiceProvider.batchRun(rss);
	}

	public void run()
	{
		execute();
	}
}
