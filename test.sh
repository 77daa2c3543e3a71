#!/usr/bin/env bash
# The test command: installs PostgreSQL where it is missing, starts it, creates the role and the
# database that src/test/resources/hibernate.cfg.xml names, then runs the tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
service postgresql start
sql() { runuser -u postgres -- psql -tAc "$1"; }
sql "SELECT 1 FROM pg_roles WHERE rolname = 'peks'" | grep -q 1 || sql "CREATE ROLE peks LOGIN PASSWORD 'peks'"
sql "SELECT 1 FROM pg_database WHERE datname = 'pekslibrary'" | grep -q 1 || sql "CREATE DATABASE pekslibrary OWNER peks"
mvn -B test "$@"
