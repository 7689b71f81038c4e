/*
 * Represents one student's attendance entry, with presence, marking, rating, feedback and remark
 * on top of the inherited student fields. It can be filled by Gson, copied from a
 * StudentBaseModel, cloned, or sent through a Parcel. The Parcel constructor and writeToParcel
 * must stay in the same field order.
 */
package co.valmera.app.data.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceItem extends StudentBaseModel implements Parcelable, Cloneable {
	/**
	 * -1 marks an item with no attendance id yet. Both Java constructors keep it, and Gson keeps
	 * it when attendanceId is missing, because the class has a no-arg constructor.
	 */
	@SerializedName("attendanceId")
	@Expose
	private int attendaceId = -1;
	@SerializedName("remarks")
	@Expose
	private String remark;
	@SerializedName("feedback")
	@Expose
	private String feedback;
	/**
	 * Boxed so that "no rating" differs from a rating of 0; the parcelling code writes a presence
	 * byte before it for this reason.
	 */
	@SerializedName("rating")
	@Expose
	private Integer rating;
	@SerializedName("isPresent")
	@Expose
	private int isPresent;
	@SerializedName("isMarked")
	@Expose
	private int isMarked;

	public AttendanceItem(){

	}

	/**
	 * Must read in exactly the order writeToParcel writes: parent fields, isPresent, isMarked,
	 * rating flag, rating, feedback, attendaceId, remark.
	 */
	protected AttendanceItem(Parcel in) {
		super(in);
		isPresent = in.readInt();
		isMarked = in.readInt();
		// A 0 byte means writeToParcel saw a null rating and wrote no int after the flag, so no
		// int is read here.
		if (in.readByte() == 0) {
			rating = null;
		} else {
			rating = in.readInt();
		}
		// attendaceId and remark are parcelled after feedback.
		feedback = in.readString();
		attendaceId = in.readInt();
		remark = in.readString();
	}

	/**
	 * Parcelable needs this to rebuild items and arrays; it hands each Parcel to the Parcel
	 * constructor.
	 */
	public static final Creator<AttendanceItem> CREATOR = new Creator<AttendanceItem>() {
		@Override
		public AttendanceItem createFromParcel(Parcel in) {
			return new AttendanceItem(in);
		}

		@Override
		public AttendanceItem[] newArray(int size) {
			return new AttendanceItem[size];
		}
	};

	/**
	 * Copies the listed StudentBaseModel fields one by one, and isPresent starts from
	 * AppHelper.defaultAnswer rather than 0. attendaceId stays -1, isMarked stays 0, and rating,
	 * feedback and remark stay null.
	 */
	public AttendanceItem(StudentBaseModel studentBaseModel){
		setStudentId(studentBaseModel.getStudentId());
		setCourse(studentBaseModel.getCourse());
		setId(studentBaseModel.getId());
		setName(studentBaseModel.getName());
		setMobile(studentBaseModel.getMobile());
		setImageUrl(studentBaseModel.getImageUrl());
		setEmail(studentBaseModel.getEmail());
		setType(studentBaseModel.getType());
		setSignedUp(studentBaseModel.getSignedUp());
		setBio(studentBaseModel.getBio());
		setIsPresent(AppHelper.defaultAnswer.getValue());
	}

	/**
	 * Makes clone public. Object.clone copies field by field, so the clone shares every reference
	 * field, inherited ones included, with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public int getAttendaceId() {
		return attendaceId;
	}

	public void setAttendaceId(int attendaceId) {
		this.attendaceId = attendaceId;
	}

	public int getIsPresent() {
		return isPresent;
	}

	public void setIsPresent(int isPresent) {
		this.isPresent = isPresent;
	}

	public int getIsMarked() {
		return isMarked;
	}

	public void setIsMarked(int isMarked) {
		this.isMarked = isMarked;
	}

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Any new field must be written here and read in the Parcel constructor at the same position,
	 * or every later read goes out of step.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(isPresent);
		dest.writeInt(isMarked);
		// The flag byte comes first because writeInt cannot carry null. A rating of 4 is written
		// as byte 1 then int 4, and a null rating is just byte 0.
		if (rating == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(rating);
		}
		dest.writeString(feedback);
		dest.writeInt(attendaceId);
		dest.writeString(remark);
	}

	/**
	 * 0 because the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
