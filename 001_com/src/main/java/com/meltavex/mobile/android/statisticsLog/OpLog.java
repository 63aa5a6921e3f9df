package com.meltavex.mobile.android.statisticsLog;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作日志: 以操作码开一条记录(Record), 链式填入动作、对象、附加信息, 提交后进 OpLogQueue 在本地排队上报。
 * 每条记录对应 OpLogItem 的四段: 操作码 | 动作段 | 对象段 | 附加段, 同段多值以 '_' 连接。
 */
public class OpLog {

	private OpLog() {
	}

	public static Record of(String key) {
		return new Record(key);
	}

	public static Record create(String key) {
		return new Record(key);
	}

	public static Record forAction(String key) {
		return new Record(key);
	}

	public static Record createBuilder(String key) {
		return new Record(key);
	}

	public static Record forCategory(String key) {
		return new Record(key);
	}

	public static Record page(String key) {
		return new Record(key);
	}

	public static Record forOperation(String key) {
		return new Record(key);
	}

	public static Record event(String key) {
		return new Record(key);
	}

	public static Record build(String key) {
		return new Record(key);
	}

	public static Record forPage(String key) {
		return new Record(key);
	}

	public static Record forKey(String key) {
		return new Record(key);
	}

	public static Record newLog(String key) {
		return new Record(key);
	}

	public static Record obtain(String key) {
		return new Record(key);
	}

	public static Record forType(String key) {
		return new Record(key);
	}

	public static Record forModule(String key) {
		return new Record(key);
	}

	public static Record action(String key) {
		return new Record(key);
	}

	public static Record start(String key) {
		return new Record(key);
	}

	public static class Record {
		private final String key;
		private final List<String> lParts = new ArrayList<String>();
		private final List<String> rParts = new ArrayList<String>();
		private final List<String> extraParts = new ArrayList<String>();
		private boolean submitted;

		Record(String key) {
			this.key = key;
		}

		private static String str(Object v) {
			return v == null ? "" : String.valueOf(v);
		}

		private Record addL(Object v) {
			lParts.add(str(v));
			return this;
		}

		private Record addR(Object v) {
			rParts.add(str(v));
			return this;
		}

		private Record addX(Object v) {
			extraParts.add(str(v));
			return this;
		}

		public Record action(Object v) {
			return addL(v);
		}

		public Record setAction(Object v) {
			return addL(v);
		}

		public Record withAction(Object v) {
			return addL(v);
		}

		public Record subAction(Object v) {
			return addL(v);
		}

		public Record setSubAction(Object v) {
			return addL(v);
		}

		public Record addAction(Object v) {
			return addL(v);
		}

		public Record appendAction(Object v) {
			return addL(v);
		}

		public Record setActionCode(Object v) {
			return addL(v);
		}

		public Record setActionType(Object v) {
			return addL(v);
		}

		public Record setActionKey(Object v) {
			return addL(v);
		}

		public Record setActionId(Object v) {
			return addL(v);
		}

		public Record d(Object v) {
			return addL(v);
		}

		public Record setOpType(Object v) {
			return addL(v);
		}

		public Record setPage(Object v) {
			return addL(v);
		}

		public Record page(Object v) {
			return addL(v);
		}

		public Record setPageCode(Object v) {
			return addL(v);
		}

		public Record setSecondLevel(Object v) {
			return addL(v);
		}

		public Record setSecondCode(Object v) {
			return addL(v);
		}

		public Record setLevel2(Object v) {
			return addL(v);
		}

		public Record setFirstParam(Object v) {
			return addL(v);
		}

		public Record withFirstParam(Object v) {
			return addL(v);
		}

		public Record setSection(Object v) {
			return addL(v);
		}

		public Record withSection(Object v) {
			return addL(v);
		}

		public Record withSubKey(Object v) {
			return addL(v);
		}

		public Record setModule(Object v) {
			return addL(v);
		}

		public Record setType(Object v) {
			return addR(v);
		}

		public Record setSubType(Object v) {
			return addR(v);
		}

		public Record setTarget(Object v) {
			return addR(v);
		}

		public Record target(Object v) {
			return addR(v);
		}

		public Record withTarget(Object v) {
			return addR(v);
		}

		public Record setTargetId(Object v) {
			return addR(v);
		}

		public Record setThirdLevel(Object v) {
			return addR(v);
		}

		public Record setThirdCode(Object v) {
			return addR(v);
		}

		public Record setLevel3(Object v) {
			return addR(v);
		}

		public Record setSecondParam(Object v) {
			return addR(v);
		}

		public Record withSecondParam(Object v) {
			return addR(v);
		}

		public Record setSource(Object v) {
			return addR(v);
		}

		public Record withSource(Object v) {
			return addR(v);
		}

		public Record setValue(Object v) {
			return addR(v);
		}

		public Record value(Object v) {
			return addR(v);
		}

		public Record withValue(Object v) {
			return addR(v);
		}

		public Record setPosition(Object v) {
			return addR(v);
		}

		public Record setLabel(Object v) {
			return addR(v);
		}

		public Record setItem(Object v) {
			return addR(v);
		}

		public Record setId(Object v) {
			return addR(v);
		}

		public Record setElementId(Object v) {
			return addR(v);
		}

		public Record tag(Object v) {
			return addR(v);
		}

		public Record withTag(Object v) {
			return addR(v);
		}

		public Record addTag(Object v) {
			return addR(v);
		}

		public Record contentType(Object v) {
			return addR(v);
		}

		public Record extra(Object v) {
			return addX(v);
		}

		public Record setExtra(Object v) {
			return addX(v);
		}

		public Record setExtraId(Object v) {
			return addX(v);
		}

		public Record setData(Object v) {
			return addX(v);
		}

		public Record setDescription(Object v) {
			return addX(v);
		}

		public Record setDetail(Object v) {
			return addX(v);
		}

		public Record setResult(Object v) {
			return addX(v);
		}

		public Record setContent(Object v) {
			return addX(v);
		}

		public Record setParam(Object v) {
			return addX(v);
		}

		public Record addParam(Object v) {
			return addX(v);
		}

		public Record appendParam(Object v) {
			return addX(v);
		}

		public Record append(Object v) {
			return addX(v);
		}

		public Record addParam(String name, Object v) {
			return addX(name + "=" + str(v));
		}

		public Record appendParam(String name, Object v) {
			return addX(name + "=" + str(v));
		}

		public void submit() {
			flush();
		}

		public void commit() {
			flush();
		}

		public void send() {
			flush();
		}

		public void end() {
			flush();
		}

		/** 只提交一次; 记录带上当前用户 */
		private void flush() {
			if (submitted) {
				return;
			}
			submitted = true;
			OpLogItem item = new OpLogItem(key);
			item.uid = Variables.user_id;
			item.lParam = lParts.isEmpty() ? null : TextUtils.join("_", lParts);
			item.rParam = rParts.isEmpty() ? null : TextUtils.join("_", rParts);
			item.extra = extraParts.isEmpty() ? null : TextUtils.join("_", extraParts);
			OpLogQueue.getInstance().addLog(item);
		}
	}
}
