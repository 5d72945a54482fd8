/*
 * Data holder for the detail of one case, in three parts: a CaseInfo summary, an ordered list of
 * Photo entries and the Company behind the case. Each part and each nested field is a plain value
 * with a getter and setter and no checks. Every nested field is a String, even values that look
 * numeric or like flags, so callers must parse them before doing math or a boolean test. A part
 * stays null until its setter is called.
 */
package com.norreza.android.youqiwu.example;

import java.util.ArrayList;

public class CaseDetailData {

	/**
	 * Getters return the stored references as they are, so a change to a returned list shows up
	 * here too.
	 */
	private CaseInfo caseInfo;
	private ArrayList<Photo> casePhotoList;
	private Company company;

    public CaseInfo getCaseInfo() {
		return caseInfo;
	}

	public void setCaseInfo(CaseInfo mCaseInfo) {
		this.caseInfo = mCaseInfo;
	}

	public ArrayList<Photo> getCasePhotoList() {
		return casePhotoList;
	}

	public void setCasePhotoList(ArrayList<Photo> mCasePhotoList) {
		this.casePhotoList = mCasePhotoList;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company mCompany) {
		this.company = mCompany;
	}

    /**
     * Summary text of a case. uid is a String here but an int in CaseData.CaseItem, so comparing
     * the two needs a conversion.
     */
    public static class CaseInfo {
    	private String uid;
	    private String link;
		private String label;
		/**
		 * Same String type as CaseData.CaseItem.case_id, so the two can be compared directly.
		 */
		private String case_id;
		private String intro;
		private String photo;
		private String title;
		/**
		 * Text, not a number, so it must be parsed before any counting.
		 */
		private String views;

	    public String getUid() {
		    return uid;
	    }

	    public void setUid(String uid) {
		    this.uid = uid;
	    }

	    public String getLink() {
			return link;
		}

		public void setLink(String mLink) {
			this.link = mLink;
		}
		public String getLabel() {
			return label;
		}
		public void setLabel(String mLabel) {
			this.label = mLabel;
		}
		public String getCase_id() {
			return case_id;
		}
		public void setCase_id(String mCase_id) {
			this.case_id = mCase_id;
		}
		public String getIntro() {
			return intro;
		}
		public void setIntro(String mIntro) {
			this.intro = mIntro;
		}
		public String getPhoto() {
			return photo;
		}
		public void setPhoto(String mPhoto) {
			this.photo = mPhoto;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String mTitle) {
			this.title = mTitle;
		}
		public String getViews() {
			return views;
		}
		public void setViews(String mViews) {
			this.views = mViews;
		}
	}
    /**
     * Wraps one photo string, and casePhotoList keeps these wrappers in the order they were set.
     */
    public static class Photo {
    	private String photo;

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String mPhoto) {
			this.photo = mPhoto;
		}

	}
    /**
     * Company details shown with a case. case_num, score and is_vip are Strings too, so parse them
     * before any arithmetic or flag test.
     */
    public static class Company {
    	private String object;
    	private String uid;
		private String case_num;
		private String face_80;
		private String is_vip;
		private String logo;
		private String name;
		private String score;
		private String verify_name;
	    /**
	     * The favorite record and its status are kept apart from fav_status, so each of the three
	     * can be updated on its own.
	     */
	    private String collect_id; //收藏ID
	    private String collect_status; //收藏状态
	    private String fav_status; //关注状态
	    /**
	     * A separate field from uid, and the two are set and read on their own.
	     */
	    private String s_uid;

	    public String getS_uid() {
		    return s_uid;
	    }

	    public void setS_uid(String s_uid) {
		    this.s_uid = s_uid;
	    }


		public String getCollect_id() {
			return collect_id;
		}

		public void setCollect_id(String mCollect_id) {
			this.collect_id = mCollect_id;
		}

	    public String getCollect_status() {
		    return collect_status;
	    }

	    public void setCollect_status(String mCollect_status) {
		    this.collect_status = mCollect_status;
	    }

	    public String getFav_status() {
		    return fav_status;
	    }

	    public void setFav_status(String mFav_status) {
		    this.fav_status = mFav_status;
	    }

	    public String getObject() {
			return object;
		}

		public void setObject(String mObject) {
			this.object = mObject;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String mUid) {
			this.uid = mUid;
		}

		public String getCase_num() {
			return case_num;
		}

		public void setCase_num(String mCase_num) {
			this.case_num = mCase_num;
		}

		public String getFace_80() {
			return face_80;
		}

		public void setFace_80(String mFace_80) {
			this.face_80 = mFace_80;
		}

		public String getIs_vip() {
			return is_vip;
		}

		public void setIs_vip(String mIs_vip) {
			this.is_vip = mIs_vip;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String mLogo) {
			this.logo = mLogo;
		}

		public String getName() {
			return name;
		}

		public void setName(String mName) {
			this.name = mName;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String mScore) {
			this.score = mScore;
		}

		public String getVerify_name() {
			return verify_name;
		}

		public void setVerify_name(String mVerify_name) {
			this.verify_name = mVerify_name;
		}
	}

}
