/*
 * An unchecked exception carrying a result id and type as strings. getMessage returns the type,
 * and getResultId parses the id as an int, treating null as 0.
 */
package net.lorvovex.dongman.service;

public class ResultException  extends RuntimeException{
    public String resultId;
    public String resultType;

    public ResultException(String resultId,String resultType) {
        this.resultId = resultId;
        this.resultType = resultType;
    }

    //获取id
    public int getResultId() {
        return Integer.valueOf(resultId == null? "0" : resultId);
    }

    @Override
    public String getMessage() {
        return resultType;
    }
}
