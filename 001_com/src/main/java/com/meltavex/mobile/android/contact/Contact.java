package com.meltavex.mobile.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One address-book contact as read from ContactsContract and matched with the server: the local
 * ids, the name parts, phones, e-mails and IMs, and the matched user's id and head photo urls.
 * uid 0 means no matched user.
 */
public class Contact implements Serializable, Parcelable {

	/** Parceled as its serialized form, so every field, list and nested entry travels. */
	public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
		@Override
		public Contact createFromParcel(Parcel in) {
			return (Contact) in.readSerializable();
		}

		@Override
		public Contact[] newArray(int size) {
			return new Contact[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public long contactId;

	public long rawContactId;

	/** id of the matched user, 0 if none */
	public long uid;

	public String fullName;

	public String displayName;

	public String surname;

	public String givenName;

	public String company;

	public String website;

	public String note;

	public String headUrl;

	public String tinyUrl;

	public String photoUrl;

	public String hqPhotoUrl;

	public String mainPhotoUrl;

	/** phone number whose saved photo bytes are on disk */
	public String photoKey;

	public boolean needDownloadPhoto;

	/** how the server matched this contact, 1 to 4; see ContactSyncInfoContentFragment */
	public int syncType;

	public boolean hasHqPhoto;

	public ArrayList<HeadInfo> headInfos = new ArrayList<HeadInfo>();

	private ArrayList<Phone> phones = new ArrayList<Phone>();

	private ArrayList<EMail> emails = new ArrayList<EMail>();

	private ArrayList<IM> ims = new ArrayList<IM>();

	public static class Phone implements Serializable {
		public String number;
		public String label;
		public int type;

		public Phone(String number, String label, int type) {
			this.number = number;
			this.label = label;
			this.type = type;
		}

		public String getNumber() {
			return number;
		}

		public String getLabel() {
			return label;
		}

		public int getType() {
			return type;
		}
	}

	public static class EMail implements Serializable {
		public String address;
		public String label;
		public int type;

		public EMail(String address, String label, int type) {
			this.address = address;
			this.label = label;
			this.type = type;
		}

		public String getAddress() {
			return address;
		}

		public String getLabel() {
			return label;
		}

		public int getType() {
			return type;
		}
	}

	public static class HeadInfo implements Serializable {
		public String url;

		public HeadInfo(String url) {
			this.url = url;
		}
	}

	public static class IM implements Serializable {
		public String account;
		public String protocol;

		public IM(String account, String protocol) {
			this.account = account;
			this.protocol = protocol;
		}

		public String getAccount() {
			return account;
		}

		public String getProtocol() {
			return protocol;
		}
	}

	public long getId() {
		return contactId;
	}

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	/** the raw contact's SOURCE_ID: the matched user's id */
	public long getSourceId() {
		return uid;
	}

	public String getName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getFirstName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getHomePage() {
		return website;
	}

	public ArrayList<Phone> getPhones() {
		return phones;
	}

	public ArrayList<EMail> getEmails() {
		return emails;
	}

	public ArrayList<IM> getIms() {
		return ims;
	}

	/** empty numbers are skipped */
	public void addPhone(String number, String label, int type) {
		if (number == null || number.trim().length() == 0) {
			return;
		}
		phones.add(new Phone(number, label, type));
	}

	public void addEmail(String address, String label, int type) {
		if (address == null || address.trim().length() == 0) {
			return;
		}
		emails.add(new EMail(address, label, type));
	}

	public void addIm(String account, String protocol) {
		if (account == null || account.length() == 0) {
			return;
		}
		ims.add(new IM(account, protocol));
	}

	/** This phone contact as synchronizeContacts sends it: its id, name, numbers and e-mail addresses. */
	public JsonObject toJson() {
		JsonObject item = new JsonObject();
		item.put("contact_id", contactId);
		item.put("name", fullName);
		JsonArray numbers = new JsonArray();
		for (Phone phone : phones) {
			numbers.add(phone.number);
		}
		item.put("phones", numbers);
		JsonArray addresses = new JsonArray();
		for (EMail email : emails) {
			addresses.add(email.address);
		}
		item.put("emails", addresses);
		return item;
	}

	/**
	 * Reads the "contacts" array of a synchronizeContacts reply: per entry the local contact id,
	 * the matched user id, the match type and the head photo urls.
	 */
	public static ArrayList<Contact> parseContacts(JsonObject jo) {
		ArrayList<Contact> result = new ArrayList<Contact>();
		JsonArray array = jo == null ? null : jo.getJsonArray("contacts");
		if (array == null) {
			return result;
		}
		for (int i = 0; i < array.size(); i++) {
			JsonValue value = array.get(i);
			if (!(value instanceof JsonObject)) {
				continue;
			}
			JsonObject item = (JsonObject) value;
			Contact contact = new Contact();
			contact.contactId = item.getNum("contact_id");
			contact.uid = item.getNum("uid");
			contact.syncType = (int) item.getNum("sync_type");
			contact.fullName = item.getString("name");
			contact.tinyUrl = item.getString("tiny_url");
			contact.headUrl = item.getString("head_url");
			contact.photoUrl = item.getString("main_url");
			contact.mainPhotoUrl = contact.photoUrl;
			contact.hqPhotoUrl = item.getString("large_url");
			contact.hasHqPhoto = contact.hqPhotoUrl != null && contact.hqPhotoUrl.length() > 0;
			JsonArray heads = item.getJsonArray("head_urls");
			if (heads != null) {
				for (int j = 0; j < heads.size(); j++) {
					JsonValue head = heads.get(j);
					if (head instanceof JsonObject) {
						contact.headInfos.add(new HeadInfo(((JsonObject) head).getString("url")));
					}
				}
			} else if (contact.headUrl != null) {
				contact.headInfos.add(new HeadInfo(contact.headUrl));
			}
			result.add(contact);
		}
		return result;
	}

	/**
	 * A copy of this (device) contact with what the incoming contact adds: its user id, name and
	 * photo urls where it has them, and the phones and e-mails this one lacks.
	 */
	public Contact merge(Contact incoming) {
		Contact merged = new Contact();
		merged.contactId = contactId;
		merged.rawContactId = rawContactId;
		merged.uid = incoming.uid != 0 ? incoming.uid : uid;
		merged.fullName = incoming.fullName != null ? incoming.fullName : fullName;
		merged.displayName = incoming.displayName != null ? incoming.displayName : displayName;
		merged.surname = surname;
		merged.givenName = givenName;
		merged.company = incoming.company != null ? incoming.company : company;
		merged.website = incoming.website != null ? incoming.website : website;
		merged.note = incoming.note != null ? incoming.note : note;
		merged.headUrl = incoming.headUrl != null ? incoming.headUrl : headUrl;
		merged.tinyUrl = incoming.tinyUrl != null ? incoming.tinyUrl : tinyUrl;
		merged.photoUrl = incoming.photoUrl != null ? incoming.photoUrl : photoUrl;
		merged.hqPhotoUrl = incoming.hqPhotoUrl != null ? incoming.hqPhotoUrl : hqPhotoUrl;
		merged.mainPhotoUrl = incoming.mainPhotoUrl != null ? incoming.mainPhotoUrl : mainPhotoUrl;
		merged.photoKey = photoKey;
		merged.syncType = incoming.syncType;
		merged.hasHqPhoto = incoming.hasHqPhoto || hasHqPhoto;
		merged.headInfos.addAll(incoming.headInfos.isEmpty() ? headInfos : incoming.headInfos);
		merged.phones.addAll(phones);
		for (Phone p : incoming.phones) {
			boolean known = false;
			for (Phone q : phones) {
				if (q.number.equals(p.number)) {
					known = true;
					break;
				}
			}
			if (!known) {
				merged.phones.add(p);
			}
		}
		merged.emails.addAll(emails);
		for (EMail e : incoming.emails) {
			boolean known = false;
			for (EMail f : emails) {
				if (f.address.equals(e.address)) {
					known = true;
					break;
				}
			}
			if (!known) {
				merged.emails.add(e);
			}
		}
		merged.ims.addAll(ims);
		merged.ims.addAll(incoming.ims);
		return merged;
	}
}
