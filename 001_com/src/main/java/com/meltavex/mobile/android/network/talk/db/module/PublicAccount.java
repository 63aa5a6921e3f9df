/*
 * ORM entity for public accounts, one row per unique account_id. The static PUBLIC_ACCOUNTS set
 * collects known account ids: onCreate adds every stored id and each save adds its own. Every save
 * also writes a Contact of type PUBLIC_ACCOUNT. On an update, onBeginSave takes the stored row's
 * id and activation flag and fills empty image URLs from it. If an official account is not yet
 * activated, it marks it active and sends one activation request.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.PublicAccountActivation;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

import java.util.HashSet;
import java.util.List;

@Table("public_account")
public class PublicAccount extends Model {
	private static final long serialVersionUID = 1114115588639215460L;

	/**
	 * Values for serviceType; only SERVICE_TYPE_OFFICIAL is tested in this class, to trigger
	 * activation.
	 */
	public static final int SERVICE_TYPE_SERVICE = 1;
	public static final int SERVICE_TYPE_SUBSCRIBLE = 2;
	public static final int SERVICE_TYPE_OFFICIAL = 3;

	@Column(value = "account_id", unique = true, notNull = true)
	public String accountId;

	@Column(value = "account_name", notNull = true)
	public String accountName;

	@Column(value = "headurl")
	public String headUrl;

	@Column(value = "mainurl")
	public String mainUrl;

	@Column(value = "desc")
	public String desc;

	@Column(value = "type")
	public int type = 1;

	@Column(value = "follow_count")
	public Long followCount = 0L;

	@Column(value = "command")
	public String command = "";

    @Column(value = "mini_app_switch")
    public boolean miniAppSwitch = false;

    @Column(value = "mini_app_pic")
    public String miniAppPic = "";

    @Column(value = "mini_app_url")
    public String miniAppUrl = "";

	// 封面
	@Column(value = "cover_url")
	public String coverUrl;

	// 认证状态
	@Column(value = "service_type")
	public int serviceType;

	// 认证二维码
	@Column(value = "two_div_code_url")
	public String twoDivCodeUrl;

	// 认证操作
	@Column(value = "action")
	public String action = "";

	// 是否已经激活
	@Column(value = "actived")
	public boolean hasActived = false;

	// 是否是朋友
	@Column(value = "is_follow")
	public boolean isFriend = true;
	
	/**
	 * Changes only the follow flag; an unknown accountId does nothing, and save errors are printed
	 * and swallowed.
	 */
	public static void saveAfterFocus(String accountId, boolean isF){
		PublicAccount account = load(PublicAccount.class, "account_id = ?", accountId);
		if(account != null){
			account.isFriend = isF;
			try {
				account.save();
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
	}

	@Override
	protected void onCreate() {
		// Loads every stored account; HashSet ignores ids it already holds, so calling this more
		// than once adds no duplicates.
		List<PublicAccount> pas = Model.all(PublicAccount.class);

		for (PublicAccount pa : pas) {
			PUBLIC_ACCOUNTS.add(pa.accountId);
		}
	}

	@Override
	public void onAfterSave(boolean success) {
		super.onAfterSave(success);

		// Runs even when the save failed: the matching Contact is saved with the public-account
		// type and the id joins PUBLIC_ACCOUNTS.
		Contact contact = Contact.getContact(accountId, accountName, headUrl);
		contact.contactType = ContactType.PUBLIC_ACCOUNT;
		contact.save();
		PUBLIC_ACCOUNTS.add(this.accountId);
	}
	
	@Override
	public void onBeginSave(boolean isUpdate) {
		super.onBeginSave(isUpdate);
		PublicAccount old = null;
		// On update, the stored row is found by account_id and its id is adopted, so the save
		// targets that row.
		if (isUpdate && (old = load(PublicAccount.class, "account_id = ?", this.accountId)) != null) {
			this.setId(old.getId());

			// The stored activation flag always replaces the incoming value on update.
			this.hasActived = old.hasActived;
			// An empty incoming URL keeps the stored one; a non-empty value replaces it.
			if (TextUtils.isEmpty(this.twoDivCodeUrl)) {
				this.twoDivCodeUrl = old.twoDivCodeUrl;
			}
			if (TextUtils.isEmpty(this.coverUrl)) {
				this.coverUrl = old.coverUrl;
			}
		}

		// Example: a stored hasActived of false with serviceType 3 sets the flag and sends one
		// request; the next update copies true back and sends nothing.
		if (!hasActived && isUpdate && serviceType == PublicAccount.SERVICE_TYPE_OFFICIAL) {
			// Set before the request is sent, so the row being saved already records activation.
			hasActived = true;
			new PAActivationRequester(PublicAccountActivation.buildActivationRequest(this), new PublicAccountActivation()).send();
		}
	}

	/**
	 * Lives for the whole process and only grows; entries are never removed in this class.
	 */
	public static final HashSet<String> PUBLIC_ACCOUNTS = new HashSet<String>();

	@Override
	public String toString() {
		return "PublicAccount{" + "accountId='" + accountId + '\''
				+ ", accountName='" + accountName + '\'' + ", headUrl='"
				+ headUrl + '\'' + ", mainUrl='" + mainUrl + '\'' + ", desc='"
				+ desc + '\'' + ", type=" + type + ", followCount="
				+ followCount + ", command='" + command + '\'' + ", coverUrl='"
				+ coverUrl + '\'' + ", serviceType='" + serviceType + '\''
				+ ", twoDivCodeUrl='" + twoDivCodeUrl + '\'' + ", action='"
				+ action + '\'' + ", hasActived='" + hasActived + '\''
				+ ", isFriend='" + isFriend + '\'' + '}';
	}
}
