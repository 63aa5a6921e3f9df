/*
 * Caches like types as rows keyed by the type id, each holding a network URL and the path of a
 * downloaded local file, in the content provider behind LikeTypeModel's Uri. Reads check that the
 * local file still exists and delete the row when it does not, so getLike and getAllLikes can
 * write as well as read. insertLike refuses to store a like whose file is missing.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LoadStatus;
import com.meltavex.mobile.android.model.LikeTypeModel;
import com.meltavex.mobile.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储Like类型信息
 * 
 */
public class CommonLikeDao implements DAO {
	
	/**
	 * Returns the number of rows the provider reports deleted; the type is matched against the id
	 * column as a string argument.
	 */
	public int deleteLike( Context context , int type ) {
		return context.getContentResolver().delete( 
				LikeTypeModel.getInstance().getUri() , 
				"id=?" , 
				new String[]{ String.valueOf( type )});
	}

	public Like getLike( Context context , int type ) {
		Cursor cursor = context.getContentResolver().query( 
				LikeTypeModel.getInstance().getUri() , 
				null , 
				"id=?" , 
				new String[]{ String.valueOf( type )} , 
				null );
		Like like = null;
		// Exactly one matching row is required; zero rows or duplicate rows leave like as null.
		if( cursor != null  &&  cursor.getCount() == 1 ) {
			if( cursor.moveToFirst() ) {
				try{
					String path = cursor.getString( cursor.getColumnIndex( "local_url" ));
					if( !FileUtils.exist( path ))
					{
						// 本地文件已不存在，删除对应记录
						deleteLike( context , type ); 
						// The finally block closes the cursor before this null is returned.
						return null;
					}
					like = new Like();
					like.type = type;
					like.picUrl = cursor.getString( cursor.getColumnIndex( "net_url" ));
					like.localPath = path;
					like.status = LoadStatus.LOADED;
				}
				finally{
					cursor.close();
				}
			}
		}
		// Closes the cursor in the cases where the inner block never ran, such as a count other
		// than one.
		if( cursor != null && !cursor.isClosed() ) {
			cursor.close();
		}
		return like;
	}
	
	public List<Like> getAllLikes( Context context ) {
		List< Like > result = new ArrayList<Like>();
		Cursor cursor = context.getContentResolver().query(
				LikeTypeModel.getInstance().getUri(), 
				null, 
				null, 
				null,
				null);
		if( cursor != null && cursor.getCount() > 0 )
		{
			try{
				// The cursor starts before the first row, so moveToNext visits every row, starting
				// with the first.
				while( cursor.moveToNext() ) {
					int type = cursor.getInt( cursor.getColumnIndex( "id" ));
					String path = cursor.getString( cursor.getColumnIndex( "local_url" ));
					if( !FileUtils.exist( path )) {
						// 本地文件已不存在，删除对应记录
						deleteLike( context , type ); 
						continue;
					}
					Like like = new Like();
					like.type = type;
					like.picUrl = cursor.getString( cursor.getColumnIndex( "net_url" ));
					like.localPath = path;
					like.status = LoadStatus.LOADED;
					result.add( like );
				}
			}
			catch( Exception e ) {
				// An exception stops the scan but keeps the likes collected so far; an empty table
				// yields an empty list, never null.
				e.printStackTrace();
			}
		}
		if( cursor != null ) {
			cursor.close();
		}
		return result;
	}
	
	public Uri insertLike( Context context , Like like ) {
		if( like == null ) {
			throw new IllegalStateException( "can not insert a null like into db" );
		}
		// Without the local file, nothing is inserted and null is returned, matching how the read
		// methods drop such rows.
		if( !FileUtils.exist( like.localPath )) return null;
		ContentValues values = new ContentValues();
		values.put( "id" , like.type );
		values.put( "net_url" , like.picUrl );
		values.put( "local_url" , like.localPath );
		Uri uri = context.getContentResolver().insert( LikeTypeModel.getInstance().getUri() , values );
		return uri;
	}

}
