/*
 * Base class for rows stored one table per subclass, with the TableInfo supplied by Cache. save
 * writes fields to a row and loadFromCursor reads them back, each converting values through an
 * optional TypeSerializer, then REFLECT_MAP, a nested model's Id, or an enum's name. mId chooses
 * insert or update and keys delete and reload. Overridable hooks run around saves and queries, and
 * Cache calls onCreate and onDestory on fresh instances.
 */
package com.meltavex.mobile.android.network.talk.db.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.serializer.TypeSerializer;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.db.orm.util.ReflectionUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public abstract class Model implements Cloneable, Serializable {

	public final void delete() {
		// An unsaved model has nothing to delete; after a delete mId keeps its value, so a later
		// save runs an update.
		if (getId() == null) {
			return;
		}

		Cache.openDatabase().delete(getTableInfo().getTableName(),
				"Id=?", new String[] { getId().toString() });
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof Model)) {
			return false;
		}

		final Model other = (Model) obj;
		// Equal means same Id and same table name, so two unsaved instances of one class compare
		// equal.
		return ((mId == null ? other.mId == null : mId.equals(other.mId)) && (getTableInfo()
				.getTableName().equals(other.getTableInfo().getTableName())));
	}

	public final Long getId() {
		return mId;
	}

	@Override
	public int hashCode() {
		// A null Id counts as 0, so Id 5 contributes 155 before the table info's hash is added.
		return (((mId == null) ? 0 : mId.hashCode()) * 31)
				+ getTableInfo().hashCode();
	}

	public final void loadFromCursor(Cursor cursor, boolean isLoadInnerModel) {
		// Columns missing from the cursor are skipped, and a SQL NULL or an unhandled type leaves
		// the field's current value in place because a null result is never written back.
		for (Field field : getTableInfo().getFields()) {
			final String fieldName = getTableInfo().getColumnName(field);
			Class<?> fieldType = field.getType();
			final int columnIndex = cursor.getColumnIndex(fieldName);

			if (columnIndex < 0) {
				continue;
			}
			
			field.setAccessible(true);

			try {
				boolean columnIsNull = cursor.isNull(columnIndex);
				TypeSerializer typeSerializer = Cache
						.getParserForType(fieldType);
				Object value = null;

				if (typeSerializer != null) {
					// The reader is chosen by the serializer's stored type, and its result is
					// deserialized afterward only when the column is not NULL.
					fieldType = typeSerializer.getSerializedType();
				}

				if (columnIsNull) {
					value = null;
				} else if (REFLECT_MAP.containsKey(fieldType)) {
					value = REFLECT_MAP.get(fieldType).get(cursor, columnIndex);
				}else if (ReflectionUtils.isModel(fieldType)) {
					final long entityId = cursor.getLong(columnIndex);

					
					// Without inner loading the field gets a model holding only the Id; with it, the
					// whole row (null when the row is gone).
					if (!isLoadInnerModel) {
						final Constructor<?> entityConstructor = fieldType
								.getConstructor();
						final Model entity = (Model) entityConstructor
								.newInstance();
						entity.setId(entityId);
						value = entity;
					} else {
						value = new Select().from((Class<? extends Model>) fieldType)
								.where("Id = ?", entityId).executeSingle(false);
					}
				} else if (ReflectionUtils.isSubclassOf(fieldType, Enum.class)) {
					// Enums are stored by constant name; a name the enum lacks throws, and the
					// catch below prints it and moves to the next field.
					final String enumName = cursor.getString(columnIndex);
					value = Enum.valueOf((Class<Enum>) fieldType, enumName);
				}

				if (typeSerializer != null && !columnIsNull) {
					value = typeSerializer.deserialize(value);
				}

				if (value != null) {
					field.set(this, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void save() {
		onBeginSave(mId == null);
		// isAdd is read after onBeginSave, so a hook that calls setId turns the save into an
		// update and onAfterSave then receives false.
		boolean isAdd= (mId == null);
		final SQLiteDatabase db = Cache.openDatabase();

		final ContentValues values = new ContentValues();

		for (Field field : getTableInfo().getFields()) {
			final String fieldName = getTableInfo().getColumnName(field);
			Class<?> fieldType = field.getType();

			field.setAccessible(true);

			try {
				Object value = field.get(this);

				if (value != null) {
					final TypeSerializer typeSerializer = Cache
							.getParserForType(fieldType);

					if (typeSerializer != null) {
						
						value = typeSerializer.serialize(value);
						if (value != null) {
							// After serialization the runtime class of the stored value picks the
							// writer, e.g. a serializer returning a Long makes LongReflect write
							// it.
							fieldType = value.getClass();
						}
					}
				}

				// A null value is written as SQL NULL; a type matching no branch is left out of
				// the values entirely.
				if (value == null) {
					values.putNull(fieldName);
				} else if (REFLECT_MAP.containsKey(fieldType)) {
					REFLECT_MAP.get(fieldType).put(values, fieldName, value);
				}else if (ReflectionUtils.isModel(fieldType)) {
					// Only the nested model's Id is stored; the nested model is not saved here, so
					// an unsaved one writes NULL.
					values.put(fieldName, ((Model) value).getId());
				} else if (ReflectionUtils.isSubclassOf(fieldType, Enum.class)) {
					values.put(fieldName, ((Enum<?>) value).name());
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Log.e(e.getClass().getName(), e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				Log.e(e.getClass().getName(), e);
			}

		}
		if (mId == null) {
			// When needInsert returns false the insert is skipped, mId stays null and onAfterSave
			// is not called.
			if(!needInsert()){
				return;
			}
			// mId becomes the row id returned by insert, which SQLiteDatabase gives as -1 when the
			// insert fails.
			mId = db
					.insert(getTableInfo().getTableName(), null, values);
			Log.v("insert:"
					+ this.getTableInfo().getTableName() + "\t"
					+ values);
		} else {
			Log.v("update:"
					+ this.getTableInfo().getTableName() + "\t"
					+ values);
			db.update(getTableInfo().getTableName(), values, "Id="
					+ mId, null);
		}
		onAfterSave(isAdd);
	}

	/**
	 * First row of the table matching the where clause (values bound as parameters), or null.
	 */
	public static <T extends Model> T load(Class<T> type, String where, Object... args) {
		return new Select().from(type).where(where, args).executeSingle();
	}

	public static <T extends Model> List<T> all(Class<T> type) {
		return new Select().from(type).execute();
	}

	/**
	 * Saves all models in one transaction; nothing is kept if one save throws.
	 */
	public static void transactionSave(List<? extends Model> models) {
		// A null or empty list returns before any transaction starts; endTransaction sits in
		// finally so a throwing save still ends the transaction.
		if (models == null || models.isEmpty()) {
			return;
		}
		ActiveAndroid.beginTransaction();
		try {
			for (Model model : models) {
				model.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	/**
	 * Reads the row back into this model; an unsaved model stays as it is.
	 */
	public void reload() {
		if (mId == null) {
			return;
		}
		Cursor cursor = Cache.openDatabase().rawQuery(
				"SELECT * FROM " + getTableInfo().getTableName() + " WHERE Id=?",
				new String[] { mId.toString() });
		try {
			if (cursor.moveToFirst()) {
				// Nested model fields get their whole rows here, and onQueryFinish runs only when
				// the row still exists; otherwise the model is unchanged.
				loadFromCursor(cursor, true);
				onQueryFinish();
			}
		} finally {
			cursor.close();
		}
	}

    /**
     * Cache calls these on a fresh instance from the public no-argument constructor, onCreate when
     * it opens the database and onDestory on dispose or updateModelInfo.
     */
    protected void onCreate(){}
    protected void onDestory(){}
	/**
	 * for query result
	 */
	public void onQueryFinish() {
	}

	/**
	 * maybe need set some values
	 * 
	 * @param isInsert
	 */
	public void onBeginSave(boolean isInsert) {
	}
	public boolean needInsert() {
		return true;
	}
	/**
	 * Runs after a completed insert or update, receiving the isAdd value computed after
	 * onBeginSave.
	 */
	public void onAfterSave(boolean isInsert) {
		
	}

	private TableInfo getTableInfo() {
		// mTableInfo is transient, so after Java deserialization it is null and is fetched again
		// here.
		if (mTableInfo == null) {
			mTableInfo = Cache.getTableInfo((Class<? extends Model>) getClass());
		}

		return mTableInfo;
	}

	protected void setId(Long id) {
		mId = id;
	}

	@Column("Id")
	private Long mId = null;

	private transient TableInfo mTableInfo = Cache
			.getTableInfo((Class<? extends Model>) getClass());

	/**
	 * One adapter per Java column type: put writes a value into ContentValues, get reads it back
	 * from a Cursor column.
	 */
	private interface IReflect {
		public void put(ContentValues values, String fieldName, Object value);

		public Object get(Cursor cursor, int columnIndex);
	}

	private static final class ByteReflect implements IReflect {

		@Override
		public Object get(Cursor cursor, int columnIndex) {
			// Read as an int and narrowed, so a stored 300 comes back as 44.
			int value = cursor.getInt(columnIndex);
			return Byte.valueOf((byte) value);
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			values.put(fieldName, (Byte) value);
		}

	}

	private static final class ShortReflect implements IReflect {

		@Override
		public Object get(Cursor cursor, int columnIndex) {
			int value = cursor.getInt(columnIndex);

			return Short.valueOf((short) value);
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			values.put(fieldName, (Short) value);
		}
	}

	private static final class IntegerReflect implements IReflect {

		@Override
		public Object get(Cursor cursor, int columnIndex) {
			return Integer.valueOf(cursor.getInt(columnIndex));
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			values.put(fieldName, (Integer) value);
		}
	}

	private static final class LongReflect implements IReflect {

		@Override
		public Object get(Cursor cursor, int columnIndex) {
			return Long.valueOf(cursor.getLong(columnIndex));
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			values.put(fieldName, (Long) value);
		}
	}

	private static final class FloatReflect implements IReflect {

		@Override
		public Object get(Cursor cursor, int columnIndex) {
			return cursor.getFloat(columnIndex);
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			values.put(fieldName, (Float) value);
		}
	}

	private static final class DoubleReflect implements IReflect {

		@Override
		public Object get(Cursor cursor, int columnIndex) {
			return cursor.getDouble(columnIndex);
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			values.put(fieldName, (Double) value);
		}
	}

	private static final class BooleanReflect implements IReflect {

		@Override
		public Object get(Cursor cursor, int columnIndex) {
			// Stored as 1 or 0; any nonzero value reads as true.
			return cursor.getInt(columnIndex) != 0;
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			final int valueInt = (Boolean) value ? 1 : 0;
			values.put(fieldName, valueInt);
		}
	}

	private static final class StringReflect implements IReflect {
		@Override
		public Object get(Cursor cursor, int columnIndex) {
			return cursor.getString(columnIndex);
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			// Writes toString of the value, which is how char and Character fields are stored as
			// text.
			values.put(fieldName, value.toString());
		}
	}

	private static final class BytesReflect implements IReflect {

		@Override
		public Object get(Cursor cursor, int columnIndex) {
			return cursor.getBlob(columnIndex);
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			values.put(fieldName, (byte[]) value);
		}

	}
	private static final class StringListReflect implements IReflect {
		
		@Override
		public Object get(Cursor cursor, int columnIndex) {
			String string = cursor.getString(columnIndex);
			ArrayList<String> arrayList = new ArrayList<String>();
			// Items are joined with | on save and split on it here, so an item containing | splits
			// in two and empty items vanish: a||b reads back as a and b.
			StringTokenizer stringTokenizer = new StringTokenizer(string, "|");
			if (string.contains("|")) {
				while(stringTokenizer.hasMoreTokens()) {
					arrayList.add(stringTokenizer.nextToken());
				}
			} else {
				arrayList.add(string);
			}
			return arrayList; 
		
		}

		@Override
		public void put(ContentValues values, String fieldName, Object value) {
			String string = TextUtils.join("|", ((ArrayList<String>)value).toArray());
			values.put(fieldName, string);
			
		}
		
	}

	/**
	 * Keys hold primitive and boxed classes because field.getType gives the primitive class while
	 * a serialized value's getClass gives the boxed one; lookup is by exact class, so only fields
	 * declared as ArrayList match.
	 */
	@SuppressWarnings({ "serial" })
	private static final HashMap<Class<?>, IReflect> REFLECT_MAP = new HashMap<Class<?>, IReflect>() {
		{
			put(Byte.class, new ByteReflect());
			put(byte.class, new ByteReflect());

			put(Short.class, new ShortReflect());
			put(short.class, new ShortReflect());

			put(Integer.class, new IntegerReflect());
			put(int.class, new IntegerReflect());

			put(Long.class, new LongReflect());
			put(long.class, new LongReflect());

			put(Float.class, new FloatReflect());
			put(float.class, new FloatReflect());

			put(Double.class, new DoubleReflect());
			put(double.class, new DoubleReflect());

			put(Boolean.class, new BooleanReflect());
			put(boolean.class, new BooleanReflect());

			// special handle char
			put(Character.class, new StringReflect());
			put(char.class, new StringReflect());

			put(String.class, new StringReflect());

			put(byte[].class, new BytesReflect());
			put(ArrayList.class, new StringListReflect());
		}
	};

}
