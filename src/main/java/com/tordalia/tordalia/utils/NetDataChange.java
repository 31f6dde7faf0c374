/*
 * Converts between server codes and display labels for job status, job category, sex, salary and
 * education. The net* methods turn codes into Chinese labels, and the uploading* methods turn
 * labels back into string codes. Each switch has a fixed default, so unrecognised input quietly
 * becomes a valid label or code instead of an error. The String-switch methods throw
 * NullPointerException on null, as any Java switch on a String does. The two changeHrSalary
 * overloads use separate index spaces: one maps short salary labels to 0..6, the other maps 0..5
 * to HR salary bands.
 */
package com.tordalia.tordalia.utils;

/**
 * 转换
 */
public class NetDataChange {

    /**
     * Job category labels, which netJobData returns for codes "0" to "4".
     */
    public static final String  ORIGINALITY_TYPE     = "创意类";
    public static final String  CLIENT_TYPE          = "客户类";
    public static final String  BAZAAR_MARKET        = "市场/销售";
    public static final String  TECHNOLOGY_PRODUCT   = "技术/产品";
    public static final String  MANPOWER_FINANCE     = "人力/行政/财务";

    /**
     * 0离职 1在职,很快到岗 2在职,近期无跳槽打算 3实习生 4freelancer
     */
    public static final String  ON_POSITION_FAST    = "在职，很快到岗";
    /**
     * These status labels have the same text as the STATE_* constants further down, so a switch on
     * either set matches the same strings.
     */
    public static final String  ON_POSITION_SLOW    = "在职，近期无跳槽打算";
    public static final String  PRACTICE            = "实习生";
    public static final String  LEAVE_OFFICE        = "已离职";
    public static final String  REELANCER           = "freelancer";

    /**
     * 男 女
     */
    public static final String  MAN   = "0";
    /**
     * MAN and WOMEN are the upload codes, and MAN_VALUE and WOMEN_VALUE are their display labels.
     */
    public static final String  WOMEN = "1";
    public static final String MAN_VALUE = "男";
    public static final String WOMEN_VALUE = "女";

    /**
     * 薪 资
     */
    public static final String ODWN_THREE_PAY = "3000元/月以下";
    /**
     * The constants ending in "_" are the same bands without the unit suffix. Only
     * changeHrSalary(String) matches them. Both face-to-face constants hold identical text.
     */
    public static final String ODWN_THREE_PAY_ = "3000以下";
    public static final String THREE_FIVE_PAY = "3000-5000元/月";
    public static final String THREE_FIVE_PAY_ = "3000-5000";
    public static final String FIVE_EIGHT_PAY = "5000-8000元/月";
    public static final String FIVE_EIGHT_PAY_ = "5000-8000";
    public static final String EIGHT_FIFTEEN_PAY = "8000-15000元/月";
    public static final String EIGHT_FIFTEEN_PAY_ = "8000-15000";
    public static final String ODWN_TWENTY_PAY = "15000-20000元/月";
    public static final String ODWN_TWENTY_PAY_ = "15000-20000";
    public static final String UP_TWENTY_PAY = "20000元/月以上";
    public static final String UP_TWENTY_PAY_ = "20000以上";
    public static final String FACE_TO_FACE_PAY = "面议";
    public static final String FACE_TO_FACE_PAY_ = "面议";

    //hr薪酬
    public static final String HR_ODWN_THREE_PAY = "10K-15K";
    /**
     * changeHrSalary(int) returns these HR bands for indices 0 to 4, and HR_ODWN_COMPLETE_PAY for
     * index 5.
     */
    public static final String HR_THREE_FIVE_PAY = "15K-20K";
    public static final String HR_FIVE_EIGHT_PAY = "20K-25K";
    public static final String HR_EIGHT_FIFTEEN_PAY = "25K-30K";
    public static final String HR_ODWN_TWENTY_PAY = "30K以上";
    public static final String HR_ODWN_COMPLETE_PAY = "全部";

    /**
     * Codes "0" to "4" map to status labels. Any other code, such as "7", gets ON_POSITION_SLOW,
     * the same label as "2". uploadingStateData turns that label back into "2", so the round trip
     * stays consistent. Cases "3" and "4" use literals equal to PRACTICE and REELANCER.
     */
    public static String netStateData(String state){
        String result;
        switch(state){
            case "0":
                result = LEAVE_OFFICE;
                break;
            case "1":
                result = ON_POSITION_FAST;
                break;
            case "2":
                result =ON_POSITION_SLOW;
                break;
            case "3":
                result = "实习生";
                break;
            case "4":
                result = "freelancer";
                break;
            default:
                result = ON_POSITION_SLOW;
                break;
        }
        return result;
    }

    /**
     * Unknown codes get a literal that matches no constant, and this class has no reverse mapping
     * for job categories.
     */
    public static String netJobData(String type){
        String result;
        switch(type){
            case "0":
                result = ORIGINALITY_TYPE;
                break;
            case "1":
                result =CLIENT_TYPE;
                break;
            case "2":
                result = BAZAAR_MARKET;
                break;
            case "3":
                result = TECHNOLOGY_PRODUCT;
                break;
            case "4":
                result = MANPOWER_FINANCE;
                break;
            default:
                result = "暂无";
                break;
        }
        return result;
    }

    /**
     * An int version of netStateData with a different default. For example, 9 gives REELANCER
     * here, while netStateData("9") gives ON_POSITION_SLOW.
     */
    public static String netPositionData(int position){
        String result;
        switch(position){
            case 0:
                result = LEAVE_OFFICE;
                break;
            case 1:
                result =ON_POSITION_FAST;
                break;
            case 2:
                result = ON_POSITION_SLOW;
                break;
            case 3:
                result = PRACTICE;
                break;
            case 4:
                result = REELANCER;
                break;
            default:
                result = REELANCER;
                break;
        }
        return result;
    }

    /**
     * Any code other than "0" or "1" is shown as MAN_VALUE.
     */
    public static String netSexData(String sex){
        String result;
        switch(sex){
            case "0":
                result = MAN_VALUE;
                break;
            case "1":
                result = WOMEN_VALUE;
                break;
            default:
                result =MAN_VALUE;
                break;
        }
        return result;
    }


    /**
     * Codes 0 to 6 map to the monthly salary labels. Code 6 and every other value, negatives
     * included, give FACE_TO_FACE_PAY.
     */
    public static String netPayData(int pay){
        String result;
        switch(pay){
            case 0:
                result = ODWN_THREE_PAY;
                break;
            case 1:
                result =THREE_FIVE_PAY;
                break;
            case 2:
                result = FIVE_EIGHT_PAY;
                break;
            case 3:
                result = EIGHT_FIFTEEN_PAY;
                break;
            case 4:
                result = ODWN_TWENTY_PAY;
                break;
            case 5:
                result =UP_TWENTY_PAY;
                break;
            case 6:
                result = FACE_TO_FACE_PAY;
                break;
            default:
                result = FACE_TO_FACE_PAY;
                break;
        }
        return result;
    }

    /**
     * The parameter holds an education code from 0 to 5. Any other value also gives OTHER_SCHOOL.
     */
    public static String netEducation(int pay){
        String result;
        switch(pay){
            case 0:
                result = HIGH_SCHOOL;
                break;
            case 1:
                result =JUNIOR_COLLEGE;
                break;
            case 2:
                result = UNDERGRADUATE_COURSE;
                break;
            case 3:
                result = MASTER;
                break;
            case 4:
                result = DOCTOR;
                break;
            case 5:
                result = OTHER_SCHOOL;
                break;
            default:
                result = OTHER_SCHOOL;
                break;
        }
        return result;
    }

    /**
     * These fields are declared after netEducation, which uses them. That is fine because static
     * final String constants are compile-time constants, and they can also be used as case labels
     * in uploadingEducationData.
     */
    public static final String  HIGH_SCHOOL         = "高中及以上";
    public static final String  JUNIOR_COLLEGE      = "大专";
    public static final String  MASTER              = "硕士";
    public static final String  DOCTOR              = "博士";
    public static final String  OTHER_SCHOOL        = "其他培训";
    public static final String  UNDERGRADUATE_COURSE= "本科";

    /**
     * 以下为上传当前状态
     */
    public static String uploadingPositionData(String position) {
        // Reverses the status labels into codes. Unknown labels default to "0", while
        // uploadingStateData defaults to "2" for the same label set.
        String result;
        switch(position){
            case NetDataChange.LEAVE_OFFICE:
                result = "0";
                break;
            case NetDataChange.ON_POSITION_FAST:
                result ="1";
                break;
            case NetDataChange.ON_POSITION_SLOW:
                result = "2";
                break;
            case NetDataChange.PRACTICE:
                result = "3";
                break;
            // STATE_FREELANCER has the same text as REELANCER, so the label netPositionData(4)
            // produces maps back to "4".
            case NetDataChange.STATE_FREELANCER:
                result = "4";
                break;
            default:
                result = "0";
                break;
        }
        return result;
    }

    public static String uploadingPayData(String pay) {
        // Reverses netPayData. Only the labels with the unit suffix match: "3000-5000元/月" gives
        // "1", but "3000-5000" falls through to the default "6".
        String result;
        switch(pay){
            case ODWN_THREE_PAY:
                result = "0";
                break;
            case THREE_FIVE_PAY:
                result ="1";
                break;
            case FIVE_EIGHT_PAY:
                result = "2";
                break;
            case EIGHT_FIFTEEN_PAY:
                result = "3";
                break;
            case ODWN_TWENTY_PAY:
                result = "4";
                break;
            case UP_TWENTY_PAY:
                result = "5";
                break;
            case FACE_TO_FACE_PAY:
                result = "6";
                break;
            default:
                result = "6";
                break;
        }
        return result;
    }

    public static String uploadingEducationData(String education){
        // Reverses netEducation. Unknown labels get "5", the same code as OTHER_SCHOOL.
        String result;
        switch(education){
            case HIGH_SCHOOL:
                result = "0";
                break;
            case JUNIOR_COLLEGE:
                result ="1";
                break;
            case UNDERGRADUATE_COURSE:
                result = "2";
                break;
            case MASTER:
                result = "3";
                break;
            case DOCTOR:
                result = "4";
                break;
            case OTHER_SCHOOL:
                result = "5";
                break;
            default:
                result = "5";
                break;
        }
        return result;
    }

    //性别数据接口
    public static String uploadingSexData(String sex){
        // Reverses netSexData. Anything other than the two labels uploads as MAN ("0").
        String result;
        switch(sex){
            case MAN_VALUE:
                result = MAN;
                break;
            case WOMEN_VALUE:
                result = WOMEN;
                break;
            default:
                result = MAN;
                break;
        }
        return result;
    }



    public static String uploadingStateData(String Data){
        // Same labels as uploadingPositionData, but the default here is "2".
        String result;

        switch (Data){
            case STATE_DEMISSION:
                result = "0";
                break;
            case STATE_BE_ON_THE_JOB_RECENT:
                result = "1";
                break;
            case STATE_BE_ON_THE_JOB_NO:
                result = "2";
                break;
            case STATE_PRACTICE:
                result = "3";
                break;
            case STATE_FREELANCER:
                result = "4";
                break;
            default:
                result = "2";
                break;
        }
        return result;
    }

    //在职状态数据
    public static final String STATE_BE_ON_THE_JOB_RECENT = "在职，很快到岗";
    /**
     * The STATE_* constants repeat the text of the earlier status labels, so values from either
     * set are interchangeable in these switches.
     */
    public static final String STATE_BE_ON_THE_JOB_NO = "在职，近期无跳槽打算";
    public static final String STATE_PRACTICE = "实习生";
    public static final String STATE_FREELANCER = "freelancer";
    public static final String STATE_DEMISSION = "已离职";



    /**
     * Maps the short salary labels to 0 to 6. Anything else returns -1, including the suffixed
     * forms. For example, "8000-15000" gives 3, but "8000-15000元/月" gives -1.
     */
    public static int changeHrSalary(String s){
        int i;
        switch(s){
            // The braces only scope each case body, and the break after each block stops
            // fall-through.
            case ODWN_THREE_PAY_:{
                i = 0;
            }
                break;
            case THREE_FIVE_PAY_:{
                i = 1;
            }
                break;
            case FIVE_EIGHT_PAY_:{
                i = 2;
            }
                break;
            case EIGHT_FIFTEEN_PAY_:{
                i = 3;
            }
                break;
            case ODWN_TWENTY_PAY_:{
                i = 4;
            }
                break;
            case UP_TWENTY_PAY_:{
                i = 5;
            }
                break;
            case FACE_TO_FACE_PAY_:{
                i = 6;
            }
                break;
            default:{
                i = -1;
            }
        }
        return i;
    }

    /**
     * Its indices do not line up with the String overload.
     * changeHrSalary(changeHrSalary("3000以下")) yields HR_ODWN_THREE_PAY, and index 6 or -1 from
     * that overload gives "".
     */
    public static String changeHrSalary(int p){
        String s;
        switch(p){
            case 0:{
                s = HR_ODWN_THREE_PAY;
            }
            break;
            case  1:{
                s = HR_THREE_FIVE_PAY;
            }
            break;
            case 2:{
                s = HR_FIVE_EIGHT_PAY;
            }
            break;
            case 3:{
                s = HR_EIGHT_FIFTEEN_PAY;
            }
            break;
            case 4:{
                s = HR_ODWN_TWENTY_PAY;
            }
            break;
            case 5:{
                s = HR_ODWN_COMPLETE_PAY;
            }
            break;
            default:{
                // Any index outside 0 to 5 returns an empty string rather than null.
                s = "";
            }
        }
        return s;
    }
}
