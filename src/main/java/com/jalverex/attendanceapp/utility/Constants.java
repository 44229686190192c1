/*
 * Holds the app's shared string constants: server and web endpoint URLs, plain key names such as
 * empId, and the key names for database nodes about employees, projects, groups and chat messages.
 * Several separate constants share a value, such as empId and NODE_EMP_ID, or senderId under both
 * NODE_SENDER_ID and NODE_GROUP_SENDER_ID, so changing one does not change what code using the
 * other reads.
 */
package com.jalverex.attendanceapp.utility;

import android.os.Environment;

public class Constants {
    public static final String MYFOLDER = "SolaceSuperHero";
    /**
     * Ends with a slash, so endpoint file names are appended directly; without it the version
     * segment and the file name would run together.
     */
    public static final String BASE_URL = "https://office-portal.example/projects/attendance/api/v3/";
    public static final String Cmd = "action";
    public static final String empId = "empId";
    public static final String empFullName = "empFullName";
    public static final String empEmail = "empEmail";
    public static final String empPhoto = "empPhoto";
    public static final String file = "file";
    public static final String keyId = "keyId";
    public static final String photo = "photo";
    public static final String device = "device";
    public static final String designation = "designation";
    public static final String empManagername = "empManagername";
    public static final String isManager = "isManager";
    public static final String jobObject = "jobObject";


    /**
     * Base of the Firebase Cloud Messaging endpoint, also slash-terminated so a path can be
     * appended.
     */
    public static final String NOTIFICATION_URL = "https://fcm.googleapis.com/fcm/";
    public static final String inboxResponse = "inboxresp";
    public static final String userObject = "userObject";

    public static final String FLARE = "https://office-portal.example/timesheets/feeds/";

    /**
     * Digital id card url and manager report url
     */

    public static final String DIGITAL_ID_CARD = "https://office-portal.example/projects/attendance/api/v3/empProfile.php?empId=";
    /**
     * Both report URLs end with a query parameter name and an equals sign, so the value is
     * concatenated: DIGITAL_ID_CARD + "42" requests employee 42's profile. A manager name
     * containing spaces or symbols has to be URL-encoded before appending.
     */
    public static final String MANAGER_REPORT = "https://office-portal.example/projects/attendance/api/v3/report/report.php?managerName=";

    public static final String HELP_DESK = "https://office-portal.example/helpdesk/Login/index/";
    public static final String WIKI = "http://office-portal.example/wiki/al.php";
    public static final String SSH = "http://office-portal.example/ssh/";
    public static final String BLOG = "http://company-site.example/blog/";

    /**
     * Resolved once, when Constants is first loaded, from the external storage path at that
     * moment.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath();

    /**
     * Node names for the users, messages and groups collections follow. Several lower-case keys
     * here repeat values of NODE_ constants further down.
     */
    public static final String USER = "users";
    public static final String fcmToken = "fcmToken";
    public static final String name = "name";
    public static final String receiverId = "receiverId";
    public static final String receiverName = "receiverName";
    public static final String solaceId = "solaceId";
    public static final String managerId = "managerId";
    public static final String MESSAGE = "messages";
    public static final String GROUP = "groups";
    public static final String GROUP_MEMBERS_LIST = "groupMembersList";

    public static final String EXTRA_DATA_LOG_UPLOAD = "EXTRA_DATA_LOG_UPLOAD";


    //Firebase Keys
    public static final String NODE_EMP_ID = "empId";
    /**
     * NODE_EMP_* keys describe an employee record; NODE_EMP_PRO_IMG maps to empPhotoUrl, so it is
     * a different key from NODE_PHOTO.
     */
    public static final String NODE_EMP_NAME = "empName";
    public static final String NODE_EMP_EMAIL = "empEmail";
    public static final String NODE_EMP_MANAGER_ID = "empManagerId";
    public static final String NODE_EMP_MANAGER_NAME = "empManagerName";
    public static final String NODE_EMP_TOKEN = "empToken";
    public static final String NODE_EMP_PRO_IMG = "empPhotoUrl";
    /**
     * A second, shorter set of user keys; NODE_SOLACE_ID, NODE_MANAGER_ID and NODE_FCM_TOKEN have
     * the same values as solaceId, managerId and fcmToken above.
     */
    public static final String NODE_NAME = "name";
    public static final String NODE_ID = "id";
    public static final String NODE_DESIGNATION = "designation";
    public static final String NODE_EMAIL = "email";
    public static final String NODE_PHOTO = "photo";
    public static final String NODE_FCM_TOKEN = "fcmToken";
    public static final String NODE_PROJECT_LIST = "projectList";
    public static final String NODE_IS_MANAGER = "isManager";
    public static final String NODE_SOLACE_ID = "solaceId";
    public static final String NODE_MANAGER_ID = "managerId";
    public static final String NODE_MANAGER_NAME = "managerName";


    public static final String NODE_PROJECT_TITLE = "projectTitle";
    public static final String NODE_PROJECT_DESC = "projectDescription";
    public static final String NODE_PROJECT_CLIENT = "projectClient";
    /**
     * The project status key is plain status, without the project prefix that the other project
     * keys carry.
     */
    public static final String NODE_PROJECT_STATUS  = "status";
    public static final String NODE_PROJECT_START_DATE = "projectStartDate";
    public static final String NODE_PROJECT_END_DATE = "projectEndDate";

    public static final String NODE_PROJECT_TECHNOLOGIES = "projectTechnologies";
    public static final String NODE_PROJECT_RESPONSIBILITIES = "projectResponsibilities";

    public static final String NODE_GROUP_ADMIN_ID = "groupAdminId";
    public static final String NODE_GROUP_ADMIN_NAME = "groupAdminName";
    public static final String NODE_GROUP_ID = "groupId";
    public static final String NODE_GROUP_MEMBER_LIST = "groupMemberList";
    public static final String NODE_GROUP_MESSAGE = "groupMessages";
    public static final String NODE_GROUP_NAME = "groupName";
    public static final String NODE_GROUP_PHOTO = "groupPhoto";
    /**
     * Per-member keys inside a group's member list reuse the plain names email, photo, name and
     * id.
     */
    public static final String NODE_GROUP_USER_EMAIL = "email";
    public static final String NODE_GROUP_USER_REMOVED = "removed";
    public static final String NODE_GROUP_USER_PHOTO = "photo";
    public static final String NODE_GROUP_USER_IS_ADMIN = "isAdmin";
    public static final String NODE_GROUP_USER_NAME = "name";
    public static final String NODE_GROUP_USER_ID = "id";
    public static final String NODE_GROUP_USER_TOKEN = "token";
    public static final String NODE_GROUP_USER_READ = "read";
    public static final String NODE_GROUP_SENDER_ID = "senderId";
    public static final String NODE_GROUP_SENDER_NAME = "senderName";
    public static final String NODE_GROUP_TIMESTAMP = "timeStamp";
    public static final String NODE_GROUP_SENDER_PHOTO = "senderPhoto";
    public static final String NODE_GROUP_TEXT = "text";
    public static final String NODE_GROUP_MESSAGE_TYPE = "messageType";


    /**
     * NODE_SENDER_ID is the data-payload key the messaging service reads as a one-to-one chat
     * sender.
     */
    public static final String NODE_SENDER_ID = "senderId";
    public static final String NODE_SENDER_NAME = "senderName";
    public static final String NODE_SENDER_PHOTO = "senderPhoto";
    /**
     * Same value as receiverId above, and the same literal the messaging service reads as the
     * group id.
     */
    public static final String NODE_RECEIVER_ID = "receiverId";
    public static final String NODE_RECEIVER_NAME = "receiverName";
    public static final String NODE_RECEIVER_PHOTO = "receiverPhoto";
    public static final String NODE_TEXT = "text";
    public static final String NODE_MESSAGE_TYPE = "messageType";
    public static final String NODE_IMAGE = "image";
    public static final String NODE_TIMESTAMP = "timeStamp";
    public static final String NODE_READ = "read";


}
