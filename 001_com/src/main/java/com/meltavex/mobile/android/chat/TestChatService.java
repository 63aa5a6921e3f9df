/*
 * Test helper that sends a chat message to a fixed host over a new socket per call, writing the
 * model with Java object serialization. It also keeps static hooks (adapter, handler, input
 * stream) that TestChatService$MyThread uses to show received messages.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

//////////////////////////////////////////////////////
// 测试用的聊天连接服务
//////////////////////////////////////////////////////
public class TestChatService {
	private static TestChatService$MyThread listenerThread;
	private static Thread receiveThread;
	private static Socket socket = null;
	private static ObjectOutputStream outputStream = null;
	public static ObjectInputStream inputStream = null;
	private static BufferedReader reader;
	public static ChatListAdapter adapter = null;

	private static void setAdapter(ChatListAdapter adapter) {
		TestChatService.adapter = adapter;
	}
	/**
	 * Created during class initialization, so it posts to the Looper of the thread that first
	 * loads this class.
	 */
	public static Handler handler = new Handler();
	private static boolean sendMessage(ChatMessageModel model) {
		try {
			//建立socket连接
			socket = new Socket("192.168.1.113",9999);

			//获取信息流
			outputStream = new ObjectOutputStream(socket.getOutputStream());
			outputStream.writeObject(model);
			outputStream.flush();
			//拿到输入流
			new BufferedReader(new InputStreamReader(socket.getInputStream()));

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// Closes the stream and socket only if the socket connected; errors are printed, and
			// the method returns true on every path.
			if(socket!=null&&socket.isConnected()){
				try {
					outputStream.close();
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
}
